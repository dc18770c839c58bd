package com.belnerel.buss.hbd.bean;

/**
 * @description: 点菜
 */
public class Food {
}
