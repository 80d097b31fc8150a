/*
 * Declares an empty public class with no fields or methods.
 */
package com.gensee.ft;

public class FtFile {
}
