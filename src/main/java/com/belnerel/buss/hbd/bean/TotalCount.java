package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 合计
 */
public class TotalCount implements Serializable {
}
