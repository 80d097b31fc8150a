package com.nd.android.lesson.download;

import java.io.Serializable;

/**
 * The download state a lesson resource may carry (LessonResource.downloadStatus). The name is the
 * one the resource model refers to; nothing reads a member of it.
 */
public class e implements Serializable {
}
