/*
 * Declares an empty class with no fields or methods.
 */
package com.belnerel.buss.hbd.bean;

public class Toatal {
}
