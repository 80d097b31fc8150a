/*
 * A page of evaluations read from JSON, holding items and count. A CourseTotalEvaluate is attached
 * afterwards through its setter, since it has no JSON key.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseEvaluates implements Serializable {

        @JsonProperty("items")
        private List<CourseEvaluate> items;

        /**
         * Taken from the response as is; no code here keeps it equal to items.size().
         */
        @JsonProperty("count")
        private int count;

        /**
         * Stays null until setCourseTotalEvaluate is called.
         */
        private CourseTotalEvaluate courseTotalEvaluate;


        public int getCount() {
            return count;
        }

        public CourseTotalEvaluate getCourseTotalEvaluate() {
            return courseTotalEvaluate;
        }

        public List<CourseEvaluate> getItems() {
            return items;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCourseTotalEvaluate(CourseTotalEvaluate courseTotalEvaluate) {
            this.courseTotalEvaluate = courseTotalEvaluate;
        }

        public void setItems(List<CourseEvaluate> items) {
            this.items = items;
        }
}
