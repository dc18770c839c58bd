/*
 * Wraps the shop back end's printer, kitchen-tag, table and dish endpoints as request methods.
 * Each builds a list of form name-value pairs and passes it to the inherited doPost with an
 * endpoint path and the type the reply is expected to map to: an array type for list endpoints,
 * and Boolean for most writes. Nearly every request carries shop_id, read from MainApplication at
 * call time; changeFood sends the shop under wid instead, and printOrderSet sends no shop at all.
 * Every method is void, so no outcome is returned here. The OnHttpListener given to a constructor
 * or to getNewBiz is passed to setHttpListener before any request is made. Only the food image
 * upload takes a different route, through the HTTP manager as a multipart body.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.CategoryList;
import com.belnerel.buss.hbd.bean.DeskModel;
import com.belnerel.buss.hbd.bean.FoodList;
import com.belnerel.buss.hbd.bean.PrintOrderNet;
import com.belnerel.buss.hbd.bean.PrinterBillType;
import com.belnerel.buss.hbd.bean.PrinterModel;
import com.belnerel.buss.hbd.bean.PrinterType;
import com.belnerel.buss.hbd.bean.TagModel;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every request method sends at most one request. getAllFood and updateFoodIsShelves send nothing
 * when their guard check fails.
 */
public class PrinterBiz extends BizBase {

	/**
	 * Leaves the listener unset; the caller can supply it later through setHttpListener.
	 */
	public PrinterBiz(Context context) {
		super(context);
	}

	/**
	 * Same as the one-argument constructor, but the listener is registered at construction.
	 */
	public PrinterBiz(Context context, OnHttpListener httpListener) {
		super(context);
		setHttpListener(httpListener);
	}

	/**
	 * Factory that differs from the two-argument constructor only by also calling
	 * unReceiverBroadcast(false) on the new instance.
	 */
	public static PrinterBiz getNewBiz(Context context, OnHttpListener l) {
		PrinterBiz biz = new PrinterBiz(context);
		biz.setHttpListener(l);
		biz.unReceiverBroadcast(false);
		return biz;
	}

	/**
	 * Posts mobile, pwd and boss_type to the same login path and reply type as UserBiz's
	 * three-argument login. No shop_id is sent.
	 */
	public void login(String name,String password,String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("mobile", name));
		params.add(new BasicNameValuePair("pwd", password));
		params.add(new BasicNameValuePair("boss_type", type));

		doPost("/boss/index/login", User.class, params);

	}
	
	/**
	 * page and page_size are sent as decimal strings; for example, curPage 2 and pageSize 20 give
	 * page=2 and page_size=20. No range check is made here, so zero or negative values reach the
	 * server unchanged.
	 */
	public void getPrinterList(int curPage , int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("page", String.valueOf(curPage)));
		params.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
		doPost("/boss/printerlite/printerList", PrinterModel[].class, params);
	}
	
	/**
	 * Same request as the two-argument form plus is_submenu. The shorter overload leaves that
	 * field out entirely rather than sending a default.
	 */
	public void getPrinterList(int curPage , int pageSize ,int isSubmenu) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("page", String.valueOf(curPage)));
		params.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("is_submenu", String.valueOf(isSubmenu)));
		doPost("/boss/printerlite/printerList", PrinterModel[].class, params);
	}

	/**
	 * The three testPrinter overloads share one endpoint. This one sends only the printer id,
	 * while the others also send ip, type_id and is_submenu.
	 */
	public void testPrinter(String printerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", printerId));
		doPost("/boss/printerlite/testPrinter", Boolean.class, params);
	}
	
	/**
	 * All values are forwarded as strings without validation; the reply is expected as Boolean.
	 */
	public void addPrinter(String name,String ip,String typeId,String isSubmenu) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("ip", ip));
		params.add(new BasicNameValuePair("type_id", typeId));
		params.add(new BasicNameValuePair("is_submenu", isSubmenu));
		doPost("/boss/printerlite/addPrinter", Boolean.class, params);
	}
	
	/**
	 * Like addPrinter plus id, which selects the printer to change. Note the parameter order
	 * (name, id, ip, typeId, isSubmenu): id comes second here.
	 */
	public void updatePrinter(String name,String id,String ip,String typeId,String isSubmenu) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("ip", ip));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("type_id", typeId));
		params.add(new BasicNameValuePair("is_submenu", isSubmenu));
		doPost("/boss/printerlite/updatePrinter", Boolean.class, params);
	}

	/**
	 * The printer is chosen by id within the current shop_id.
	 */
	public void deletePrinter(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", id));
		doPost("/boss/printerlite/deletePrinter", Boolean.class, params);
	}
	
	/**
	 * Sends only shop_id and expects a PrinterType array.
	 */
	public void getePrinterTypeList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		doPost("/boss/printerlite/printerTypeList", PrinterType[].class, params);
	}
	
	/**
	 * Sends only shop_id to submenuList and expects a PrinterBillType array.
	 */
	public void getePrinterBillTypeList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		doPost("/boss/printerlite/submenuList", PrinterBillType[].class, params);
	}
	
	/**
	 * Sends only shop_id and expects a TagModel array.
	 */
	public void getTagsList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		doPost("/boss/restauranttagslite/getTagsList", TagModel[].class, params);
	}
	
	/**
	 * The tag is chosen by id within the current shop_id.
	 */
	public void deleteTag(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", id));
		doPost("/boss/restauranttagslite/deleteTags", Boolean.class, params);
	}
	
	/**
	 * Links a new tag to a printer by the printer's id.
	 */
	public void addTags(String tagName , String printerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("tag_name", tagName));
		params.add(new BasicNameValuePair("printer_id", printerId));
		doPost("/boss/restauranttagslite/addTags", Boolean.class, params);
	}
	
	/**
	 * Parameter order is tagName, id, printerId; id is the tag being changed, and printerId is its
	 * printer.
	 */
	public void updateTags(String tagName , String id , String printerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("tag_name", tagName));
		params.add(new BasicNameValuePair("printer_id", printerId));
		params.add(new BasicNameValuePair("id", id));
		doPost("/boss/restauranttagslite/updateTags", Boolean.class, params);
	}

	/******************************************************************************************************/
	/**										餐桌管理相关数据	 										  */
	/******************************************************************************************************/
	
	public void getTableList(int curPage , int pageSize) {
		// Pages through tables exactly as getPrinterList pages printers, expecting a DeskModel
		// array.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("page", String.valueOf(curPage)));
		params.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
		doPost("/boss/tablelite/tableList", DeskModel[].class, params);
	}
	
	/**
	 * Argument order (deskName, deskNum, isGuide) differs from the posting order. deskNum is
	 * posted as number, and isGuide as is_guide.
	 */
	public void addTable(String deskName , String deskNum,String isGuide) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("desk", deskName));
		params.add(new BasicNameValuePair("is_guide", isGuide));
		params.add(new BasicNameValuePair("number", deskNum));
		doPost("/boss/tablelite/addTable", Boolean.class, params);
	}
	
	public void deleteTable(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", id));
		doPost("/boss/tablelite/deleteTable", Boolean.class, params);
	}
	
	/**
	 * Only the desk name is sent with the id; number and is_guide are not part of this update.
	 */
	public void updateTable(String deskName , String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("desk", deskName));
		params.add(new BasicNameValuePair("id", id));
		doPost("/boss/tablelite/updateTable", Boolean.class, params);
	}

	
	/******************************************************************************************************/
	/**										食品管理相关数据	 										  */
	/******************************************************************************************************/
	
	/**得到食品相关的数据**/
	public void getDishesLib() {
		// The reply maps to a single CategoryList object, not to an array as in the other list
		// calls.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		doPost("/boss/foodlite/getCategoryList", CategoryList.class, params);
	}
	
	/**上传食品**/
	public void createMassFood(String tagsName , String tagsId) {
		// Sends the tag name and tag id as given, with the reply expected as Boolean.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("tags_name", tagsName));
		params.add(new BasicNameValuePair("tags_id", tagsId));
		doPost("/boss/foodlite/createMassFood", Boolean.class, params);
	}
	
	/**
	 * food_img is posted here as a plain form value; uploadFoodIMG is the only method that sends
	 * file content.
	 */
	public void createFood(String tagName , String foodName , String inventory ,String price ,String foodImg) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("tag_name", tagName));
		params.add(new BasicNameValuePair("food_name", foodName));
		params.add(new BasicNameValuePair("price", price));
		params.add(new BasicNameValuePair("inventory", inventory));
		params.add(new BasicNameValuePair("food_img", foodImg));
		doPost("/boss/foodlite/createFood", Boolean.class, params);
	}

	/**
	 * Builds a browser-compatible multipart body holding the file at path, typed image/jpeg, and
	 * shop_id as a UTF-8 text part. It then calls getHttpManager().executeUpload with a full URL
	 * instead of a doPost path, expecting a String reply.
	 */
	public void uploadFoodIMG(String path) {
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			entity.addPart("food_img", new FileBody(new File(path), "image/jpeg"));
			entity.addPart("shop_id" , new StringBody(String.valueOf(MainApplication.getShopId()),Charset.forName("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		getHttpManager().executeUpload("http://api.ordering.example//boss/foodlite/uploadFoodImg", entity, String.class);
	}
	
	/**
	 * Posts the same fields as createFood plus id. Unlike createFood, the argument list starts
	 * with id.
	 */
	public void editSingleFood( String id , String tagName , String foodName , String inventory ,String price ,String foodImg ) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("tag_name", tagName));
		params.add(new BasicNameValuePair("food_name", foodName));
		params.add(new BasicNameValuePair("food_img", foodImg));
		params.add(new BasicNameValuePair("price", price));
		params.add(new BasicNameValuePair("inventory", inventory));
		doPost("/boss/foodlite/editFood", Boolean.class, params);
	}
	
	/**
	 * deleteType is passed through without interpretation, and the reply is expected as a String
	 * rather than a Boolean.
	 */
	public void deleteFood(String id,String deleteType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("delete_type", deleteType));
		doPost("/boss/foodlite/deleteFood", String.class, params);
	}
	
	public void changeFoodState( String foodId  , String currentStatus ) {
		// Flips the status before sending: a currentStatus of "1" sends "0", and any other value,
		// such as "0" or "2", sends "1".
		String food_status = "1";
		// A null currentStatus throws NullPointerException here, because equals is called on it.
		if(currentStatus.equals("1")) food_status = "0";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This endpoint takes the shop id under wid rather than shop_id.
		params.add(new BasicNameValuePair("wid", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("food_id", foodId));
		params.add(new BasicNameValuePair("food_status", food_status));
		doPost("/boss/foodlite/changeFood", Boolean.class, params);
	}
	
	
	public void getAllFood(String shopId) {
		// shopId only gates the call: when Utils.isStringEmpty reports it empty, nothing is sent.
		// Otherwise the posted shop_id still comes from MainApplication, not from this argument.
		if(Utils.isStringEmpty(shopId)){
			
		}else{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
			doPost("/boss/foodlite/getFoodList", FoodList[].class, params);
		}
	}
	
	public void updateFoodIsShelves(String wid,String foodId,String foodStatus){//更改食品的上下架
		// Sends foodStatus as given, unlike changeFoodState, which flips it. Nothing is posted if
		// wid or foodId is empty.
		if(!Utils.isStringEmpty(wid)&&!Utils.isStringEmpty(foodId)){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("wid", wid));
			params.add(new BasicNameValuePair("food_id", foodId));
			params.add(new BasicNameValuePair("food_status", foodStatus));
			doPost("/boss/foodlite/changeFood", Boolean.class, params);
		}
	}
	
	
	private Object dishesLib;
	public void setDishesLib(Object dishesLib){
		this.dishesLib = dishesLib;
	}
	
	/**
	 * 获取店铺二维码
	 */
	public void getInviteCode(){
		// Sends only shop_id, with the reply expected as a String.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		doPost("/boss/shoplite/shopQcode",String.class, params);
	}
	
	/****
	 * 测试打印机连接情况
	 * @param printer
	 */
	public void testPrinter(PrinterModel printer) {
		// type_id and is_submenu are turned into text by concatenating with an empty string, which
		// works whatever their getters return. A null printer throws NullPointerException at the
		// first getter.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", printer.getId()));
		params.add(new BasicNameValuePair("ip", printer.getIp()));
		params.add(new BasicNameValuePair("type_id", ""+printer.getType_id()));
		params.add(new BasicNameValuePair("is_submenu", ""+printer.getIs_submenu()));
		doPost("/boss/printerlite/testPrinter", Boolean.class, params);
	}
	
	/****
	 * 测试打印机连接情况
	 */
	public void testPrinter(String id,String name , String ip,String type_id,String is_submenu) {
		// Unlike the model overload, this one also sends name. Every value is forwarded unchanged
		// as a string.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("ip", ip));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("type_id", type_id));
		params.add(new BasicNameValuePair("is_submenu", is_submenu));
		doPost("/boss/printerlite/testPrinter", Boolean.class, params);
	}

	public void getProxyPrint() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// shop_id is added only when MainApplication returns one; otherwise the request still goes
		// out without it. print_token always carries the device id from AppInfo.
		if(null != MainApplication.getShopId()){
			params.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));

		}
		params.add(new BasicNameValuePair("print_token", AppInfo.getDeviceId()));

		doPost("/v_3_app/print/printOrderNet", PrintOrderNet[].class,
				params);
	}

	/**
	 * Sends no shop_id: only the print id and the status string go to printOrderSet, under the
	 * same /v_3_app prefix as getProxyPrint.
	 */
	public void PrintOrderSet(String printId, String printStatus) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("print_id", printId));
		params.add(new BasicNameValuePair("print_status", printStatus));

		doPost("/v_3_app/print/printOrderSet", Boolean.class,
				params);
	}
}
