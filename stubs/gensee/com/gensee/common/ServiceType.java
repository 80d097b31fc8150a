/*
 * Stand-in for the live-classroom vendor's service type (its library is not served). Nothing reads
 * a value of it: RtSimpleImpl answers null.
 */
package com.gensee.common;

public enum ServiceType {
}
