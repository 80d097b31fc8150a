/*
 * Raises a clicked ElasticView above its siblings: it gives the view the next order number from
 * the owning ElasticViewGroup, which increments the group's maxOrderNo, and then asks the group to
 * lay out again.
 */
package com.nd.up91.module.exercise.view.widget;

import android.view.View;

class ElasticViewClickListener implements View.OnClickListener {

    final ElasticViewGroup viewGroup;

    ElasticViewClickListener(ElasticViewGroup elasticViewGroup) {
        viewGroup = elasticViewGroup;
    }

    @Override
    public void onClick(View view) {

        ElasticView elasticView = (ElasticView) view;

        if (elasticView != null) {

            elasticView.setOrderNo(++viewGroup.maxOrderNo);
            // 布局一次
            viewGroup.layoutViews();
        }

    }

}
