/*
 * Part of the backend stand-in: each shop's foods and their categories (tags, with the kitchen printers they
 * print on), the cooking-style library that a shop imports whole categories from, and the food pictures.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Foods {

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("Foods.json");

        backend.on("/boss/foodlite/getFoodList", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String shop = shop(store, r);
                List<Row> groups = new ArrayList<Row>();
                if (store.where("foods", "shop_id", shop).isEmpty())
                    return groups;
                for (Row tag : store.where("tags", "shop_id", shop)) {
                    List<Row> list = new ArrayList<Row>();
                    for (Row food : store.where("foods", "tag_id", tag.id()))
                        list.add(food(food, tag));
                    groups.add(new Row().with("tag_id", tag.str("id")).with("tag_name", tag.str("tag_name"))
                            .with("list", list));
                }
                return groups;
            }
        });

        backend.on("/boss/foodlite/changeFood", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String state = r.need("food_status", "请选择菜品状态");
                if (!state.equals("0") && !state.equals("1"))
                    throw new Fail("菜品状态错误");
                foodOf(store, accountShop(store, r), r.param("food_id")).put("state", state);
                return true;
            }
        });

        backend.on("/boss/foodlite/deleteFood", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String shop = shop(store, r);
                if ("1".equals(r.param("delete_type"))) {
                    List<Row> foods = store.where("foods", "shop_id", shop);
                    if (foods.isEmpty())
                        throw new Fail("暂无菜品");
                    store.table("foods").removeAll(foods);
                    return "已清空" + foods.size() + "个菜品";
                }
                store.delete("foods", foodOf(store, shop, r.param("id")));
                return "菜品已删除";
            }
        });

        backend.on("/boss/foodlite/createFood", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String shop = shop(store, r);
                Row food = new Row().with("shop_id", Long.parseLong(shop)).with("state", "1")
                        .with("day_sell_number", "");
                store.insert("foods", fill(store, shop, food, r));
                return true;
            }
        });

        backend.on("/boss/foodlite/editFood", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String shop = shop(store, r);
                fill(store, shop, foodOf(store, shop, r.param("id")), r);
                return true;
            }
        });

        backend.on("/boss/foodlite/getCategoryList", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String shop = shop(store, r);
                List<Row> list = new ArrayList<Row>();
                for (Row style : store.table("cooking_styles"))
                    list.add(new Row().with("id", style.str("id")).with("name", style.str("name"))
                            .with("parent_id", style.str("parent_id")).with("status", style.str("status"))
                            .with("create_name", style.str("create_name"))
                            .with("create_time", Data.time(style.num("create_time")))
                            .with("update_time", Data.time(style.num("create_time")))
                            .with("selected", tagNamed(store, shop, style.str("name")) == null ? "0" : "1"));
                return new Row().with("list", list);
            }
        });

        backend.on("/boss/foodlite/createMassFood", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String shop = shop(store, r);
                List<Row> styles = new ArrayList<Row>();
                for (String id : r.need("tags_id", "请选择菜系").split(",")) {
                    Row style = store.find("cooking_styles", "id", id.trim());
                    if (style == null)
                        throw new Fail("菜系不存在");
                    if (tagNamed(store, shop, style.str("name")) != null)
                        throw new Fail(style.str("name") + "已导入");
                    styles.add(style);
                }
                for (Row style : styles) {
                    Row tag = store.insert("tags", new Row().with("shop_id", Long.parseLong(shop))
                            .with("tag_name", style.str("name")).with("printer_id", ""));
                    for (Row dish : store.where("library_foods", "style_id", style.id()))
                        store.insert("foods", new Row().with("shop_id", Long.parseLong(shop)).with("tag_id", tag.id())
                                .with("food_name", dish.str("food_name")).with("price", dish.str("price"))
                                .with("state", "1").with("inventory", "").with("day_sell_number", "")
                                .with("food_img", ""));
                }
                return true;
            }
        });

        backend.onOpen("/boss/foodlite/uploadFoodImg", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                File file = r.files.get("food_img");
                if (file == null || file.length() == 0)
                    throw new Fail("请选择图片");
                Row img = store.insert("food_imgs", new Row().with("shop_id", r.param("shop_id"))
                        .with("file", file.getAbsolutePath()));
                return "https://api.shop.example/boss/foodlite/foodImg?id=" + img.id();
            }
        });

        backend.onOpen("/boss/foodlite/foodImg", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row img = store.find("food_imgs", "id", r.param("id"));
                if (img == null)
                    throw new Fail("图片不存在");
                try {
                    return new Backend.Page("image/jpeg", Files.readAllBytes(new File(img.str("file")).toPath()));
                } catch (IOException e) {
                    throw new Fail("图片不存在");
                }
            }
        });

        backend.on("/boss/restauranttagslite/getTagsList", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String shop = shop(store, r);
                List<Row> tags = new ArrayList<Row>();
                for (Row tag : store.where("tags", "shop_id", shop)) {
                    StringBuilder names = new StringBuilder();
                    for (String id : String.valueOf(tag.str("printer_id")).split(",")) {
                        Row printer = store.find("printers", "id", id.trim());
                        if (printer != null && shop.equals(printer.str("shop_id")))
                            names.append(names.length() == 0 ? "" : ",").append(printer.str("name"));
                    }
                    tags.add(new Row().with("id", tag.str("id")).with("tag_name", tag.str("tag_name"))
                            .with("printer_id", tag.str("printer_id")).with("printer_name", names.toString()));
                }
                return tags;
            }
        });

        backend.on("/boss/restauranttagslite/addTags", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String shop = shop(store, r);
                String name = r.need("tag_name", "标签名字不可为空");
                if (tagNamed(store, shop, name) != null)
                    throw new Fail("标签已存在");
                store.insert("tags", new Row().with("shop_id", Long.parseLong(shop)).with("tag_name", name)
                        .with("printer_id", printers(r)));
                return true;
            }
        });

        backend.on("/boss/restauranttagslite/updateTags", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String shop = shop(store, r);
                Row tag = tagOf(store, shop, r.param("id"));
                String name = r.need("tag_name", "标签名字不可为空");
                Row same = tagNamed(store, shop, name);
                if (same != null && same != tag)
                    throw new Fail("标签已存在");
                tag.with("tag_name", name).with("printer_id", printers(r));
                return true;
            }
        });

        backend.on("/boss/restauranttagslite/deleteTags", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row tag = tagOf(store, shop(store, r), r.param("id"));
                if (!store.where("foods", "tag_id", tag.id()).isEmpty())
                    throw new Fail("该标签下还有菜品，不能删除");
                store.delete("tags", tag);
                return true;
            }
        });
    }

    /** The shop asked for (shop_id), else the session's own shop. */
    static String shop(Store store, Request r) {
        String shop = r.param("shop_id");
        return shop == null || shop.trim().isEmpty() ? accountShop(store, r) : shop.trim();
    }

    static String accountShop(Store store, Request r) {
        return store.find("accounts", "id", r.session.get("account_id")).str("shop_id");
    }

    /** A food as the app's FoodInventoryInfo reads it. */
    static Row food(Row food, Row tag) {
        return new Row().with("id", food.str("id")).with("food_name", food.str("food_name"))
                .with("price", food.str("price")).with("state", food.str("state"))
                .with("inventory", food.str("inventory")).with("day_sell_number", food.str("day_sell_number"))
                .with("tag_name", tag.str("tag_name")).with("food_img", food.str("food_img"));
    }

    static Row foodOf(Store store, String shop, String id) throws Fail {
        Row food = store.find("foods", "id", id);
        if (food == null || !food.str("shop_id").equals(shop))
            throw new Fail("菜品不存在");
        return food;
    }

    static Row tagOf(Store store, String shop, String id) throws Fail {
        Row tag = store.find("tags", "id", id);
        if (tag == null || !tag.str("shop_id").equals(shop))
            throw new Fail("标签不存在");
        return tag;
    }

    static Row tagNamed(Store store, String shop, String name) {
        for (Row tag : store.where("tags", "shop_id", shop))
            if (tag.str("tag_name").equals(name))
                return tag;
        return null;
    }

    /** The printer ids of a tag: a bare or missing printer_id means none. */
    static String printers(Request r) {
        String ids = r.param("printer_id");
        return ids == null ? "" : ids.trim();
    }

    /** Writes a create/edit form into the food: name, price, category (found or made by name), stock, picture. */
    static Row fill(Store store, String shop, Row food, Request r) throws Fail {
        String name = r.need("food_name", "请输入菜品名称");
        double price;
        try {
            price = Double.parseDouble(r.need("price", "请输入菜品价格"));
        } catch (NumberFormatException e) {
            throw new Fail("菜品价格格式错误");
        }
        if (price < 0)
            throw new Fail("菜品价格格式错误");
        String tagName = r.need("tag_name", "请选择所属标签");
        Row tag = tagNamed(store, shop, tagName);
        if (tag == null)
            tag = store.insert("tags", new Row().with("shop_id", Long.parseLong(shop)).with("tag_name", tagName)
                    .with("printer_id", ""));
        String inventory = r.param("inventory");
        return food.with("food_name", name).with("price", Data.money(price)).with("tag_id", tag.id())
                .with("inventory", inventory == null ? "" : inventory.trim())
                .with("food_img", r.param("food_img") == null ? "" : r.param("food_img"));
    }
}
