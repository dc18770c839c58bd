/*
 * Serializable tag with a name, an int type, and a checked flag that starts false.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * @description: 标签
 */
public class MarkModel implements Serializable{

    public String name;
    public int type;
    public Boolean hasChecked = false;

}
