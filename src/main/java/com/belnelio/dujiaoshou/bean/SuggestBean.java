/*
 * Has no fields or methods; it is an empty class.
 */
package com.belnelio.dujiaoshou.bean;

public class SuggestBean {
}
