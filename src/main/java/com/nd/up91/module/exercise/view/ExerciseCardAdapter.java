package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStructure;
import com.nd.up91.module.exercise.view.widget.CustomAnswerSheetItem;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * The answer card: a numbered cell per question of the paper, under the title of the part it
 * belongs to (the paper's structure, or the paper's title when it has none). A cell shows whether
 * its question is answered, and once the paper is checked whether it is right.
 */
public class ExerciseCardAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private final Context context;
    private final Paper paper;
    final DefaultExerciseCardDialog dialog;

    public ExerciseCardAdapter(Context context, Paper paper, DefaultExerciseCardDialog dialog) {
        this.context = context;
        this.paper = paper;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return paper.getPaperCount();
    }

    @Override
    public Integer getItem(int position) {
        return paper.getQuestionIdByIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomAnswerSheetItem item = convertView instanceof CustomAnswerSheetItem
                ? (CustomAnswerSheetItem) convertView : new CustomAnswerSheetItem(context, null);
        int qid = getItem(position);
        // Numbered as the question's page title shows it (its number in the paper, when a review leaves some out)
        Integer shown = paper.getShowIndexByQid(qid);
        item.setText(String.valueOf((shown == null ? position : shown) + 1));
        AnswerResult result = paper.checkUserAnswerResult(paper.getUserAnswerByQid(qid));
        if (paper.getState().isPaperCheck()) {
            item.setTextColor(context.getResources().getColor(result.getReslutColor()));
            item.setFlagBitmap(result.getTitleRightIcon());
        } else {
            item.setTextColor(context.getResources().getColor(result == AnswerResult.UNDO
                    ? R.color.exercise_card_item_txtcolor : R.color.question_right_title_bg));
        }
        return item;
    }

    @Override
    public long getHeaderId(int position) {
        List<PaperStructure> structure = paper.getStructure();
        if (structure != null) {
            int qid = getItem(position);
            for (int i = 0; i < structure.size(); i++) {
                if (structure.get(i).getQuestionIds() != null && structure.get(i).getQuestionIds().contains(qid)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        List<PaperStructure> structure = paper.getStructure();
        int index = (int) getHeaderId(position);
        header.setText(structure != null && index < structure.size() ? structure.get(index).getTitle() : paper.getTitle());
        return header;
    }
}
