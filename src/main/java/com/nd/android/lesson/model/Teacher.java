package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A teacher of a course, one entry of a course's "teachers" list. Nothing reads its keys yet.
 */
public class Teacher implements Serializable {
}
