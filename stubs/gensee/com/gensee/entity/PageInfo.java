/*
 * Stand-in for the live-classroom vendor's document page entry (its library is not served).
 */
package com.gensee.entity;

public class PageInfo {
}
