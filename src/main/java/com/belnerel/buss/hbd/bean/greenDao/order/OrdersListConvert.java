/*
 * Converts an entity's `OrderResponse` list to JSON text for the database column and back, using
 * fastjson. `parseArray` rebuilds the list from the stored array, and `toJSONString` serialises
 * it.
 */
package com.belnerel.buss.hbd.bean.greenDao.order;

import com.alibaba.fastjson.JSON;
import com.belnerel.buss.hbd.bean.OrderResponse;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class OrdersListConvert implements PropertyConverter<List<OrderResponse> , String> {
    @Override
    public List<OrderResponse> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, OrderResponse.class);
    }

    @Override
    public String convertToDatabaseValue(List<OrderResponse> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
