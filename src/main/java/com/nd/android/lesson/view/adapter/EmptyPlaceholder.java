package com.nd.android.lesson.view.adapter;

/* package */class EmptyPlaceholder {

}
