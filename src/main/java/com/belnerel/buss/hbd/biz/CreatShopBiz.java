/*
 * Sends the shop setup requests: basic info, payment status and details, opening or closing
 * payment, and payment account settings. It also uploads images such as the logo, food photos and
 * payment attachments. Form requests go through `doPost`, which applies `shop_url` and appends the
 * token. Uploads build a multipart body with the file and shop id and call `executeUpload` with a
 * fixed default address, so they skip `shop_url`, the token parameter and the log line.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.PayInfoDetail;
import com.belnerel.buss.hbd.bean.ShopBasicInfo;
import com.landatia.library.http.OnHttpListener;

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

public class CreatShopBiz extends BizBase {

    public CreatShopBiz(Context context) {
        super(context);
    }

    public CreatShopBiz(Context context, OnHttpListener listener) {
        super(context);
        setHttpListener(listener);
    }

    /**
     * 静态创建函数
     */
    public static CreatShopBiz getNewBiz(Context context,
                                         OnHttpListener listener) {
        CreatShopBiz biz = new CreatShopBiz(context);
        biz.setHttpListener(listener);
        biz.unReceiverBroadcast(false);
        return biz;
    }

    public void getShopBasicInfo() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // The shop id is taken as is; when it is null the pair carries a null value.
        paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        doPost("/boss/shoplite/getShopBasicInfo", ShopBasicInfo.class, paramList);
    }

    public void getPayStatus() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        // The reply is decoded with the same `ShopBasicInfo` class as the basic-info request.
        doPost("/boss/shoplite/getPayStatus", ShopBasicInfo.class, paramList);
    }

    public void getPayInfoDetail() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        doPost("/boss/shoplite/payInfoDetail", PayInfoDetail.class, paramList);
    }

    public void setOpenOrClosePay(Boolean is_open) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        // is_open true sends status "0" and false sends "1"; a null Boolean throws on unboxing.
        paramList.add(new BasicNameValuePair("status", is_open ? "" + 0 + "" : "" + 1 + ""));
        doPost("/boss/shoplite/openOrClosePay", Boolean.class, paramList);
    }

    public void setBasicInfo(String name, String mobile, String login_name,
                             String area_id, String address, double longitude, double latitude) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        paramList.add(new BasicNameValuePair("name", name));
        paramList.add(new BasicNameValuePair("mobile", mobile));
        paramList.add(new BasicNameValuePair("login_name", login_name));
        paramList.add(new BasicNameValuePair("area_id", area_id));
        paramList.add(new BasicNameValuePair("address", address));
        // The double is turned into text by string concatenation, so 120.5 becomes "120.5" and
        // 0.0001 becomes "1.0E-4".
        paramList.add(new BasicNameValuePair("longitude", "" + longitude));
        paramList.add(new BasicNameValuePair("latitude", "" + latitude));
        doPost("/boss/shoplite/setBasicInfo", Boolean.class, paramList);
    }

    public void uploadShopLogo(String logoPath) {
        // BROWSER_COMPATIBLE mode writes the parts the way a browser form upload does.
        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // The file is labelled image/jpeg whatever its real type.
            entity.addPart("logo", new FileBody(new File(logoPath), "image/jpeg"));
            entity.addPart("shop_id",
                    new StringBody(String.valueOf(MainApplication.getShopId()), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().executeUpload("https://api.shop.example//boss/shoplite/uploadLogo", entity, String.class);
    }

    public void uploadFoodIMG(String filePath) {
        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            entity.addPart("food_img", new FileBody(new File(filePath), "image/jpeg"));
            entity.addPart("shop_id",
                    new StringBody(String.valueOf(MainApplication.getShopId()), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().executeUpload("https://api.shop.example//boss/foodlite/uploadFoodImg", entity, String.class);
    }

    public void setUploadPayAttach(String moudule_name, String fileAbsPath) {
        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // The caller's module name becomes the form field name of the file part.
            entity.addPart(moudule_name, new FileBody(new File(fileAbsPath), "image/jpeg"));
            entity.addPart("shop_id",
                    new StringBody(MainApplication.getShopId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().executeUpload("https://api.shop.example//boss/shoplite/uploadPayAttach", entity, String.class);
    }

    public void setPayInfo(int account_type, String address, String mobile, String email, String bank_account) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("shop_id", MainApplication.getShopId()));
        paramList.add(new BasicNameValuePair("account_type", account_type + ""));
        // Appending "" turns a null argument into the text "null" for this field and the three
        // after it.
        paramList.add(new BasicNameValuePair("address", address + ""));
        // The mobile argument is sent under the field name phone.
        paramList.add(new BasicNameValuePair("phone", mobile + ""));
        paramList.add(new BasicNameValuePair("email", email + ""));
        paramList.add(new BasicNameValuePair("bank_account", bank_account + ""));
        doPost("/boss/shoplite/setPayInfo", Boolean.class, paramList);
    }
}
