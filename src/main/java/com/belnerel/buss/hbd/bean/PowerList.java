/*
 * Wraps a list of Power entries in one public field, which is null until assigned.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 权限列表
 *
 */

public class PowerList implements Serializable {

    public List<Power> power;


}
