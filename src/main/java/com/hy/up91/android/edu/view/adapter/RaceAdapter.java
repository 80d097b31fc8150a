/*
 * Feeds a list view with one mixed list of Race and FinishRace objects. getView reuses convertView
 * when it gets one and reads title, times and state by the item's class. Times are parsed and
 * shown as month-day hour:minute, begin and end joined by a dash.
 */
package com.hy.up91.android.edu.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.RaceStatus;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;

import java.util.ArrayList;
import java.util.List;

/**
 * The races of a course: the current ones (Race), then those that are over (FinishRace), each
 * with its time and where it stands.
 */
public class RaceAdapter extends BaseAdapter {

    private final List<Object> races = new ArrayList<Object>();

    /**
     * items must not be null, since addAll throws on a null list.
     */
    public void setData(List<Object> items) {
        races.clear();
        races.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return races.size();
    }

    @Override
    public Object getItem(int position) {
        return races.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever setData reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_race, parent, false);
        Object item = races.get(position);
        String title;
        String beginTime;
        String endTime;
        int state;
        // Anything that is not a Race is cast to FinishRace, so the list may hold only these two
        // classes. A Race that has not started shows race_no_started; any other Race status shows
        // race_running.
        if (item instanceof Race) {
            Race race = (Race) item;
            title = race.getTitle();
            beginTime = race.getBeginTime();
            endTime = race.getEndTime();
            state = race.getStatus() == RaceStatus.NOT_STARTED ? R.string.race_no_started : R.string.race_running;
        } else {
            FinishRace race = (FinishRace) item;
            title = race.getTitle();
            beginTime = race.getBeginTime();
            endTime = race.getEndTime();
            // A finished race that is committed or ended shows race_over; otherwise it shows
            // supply_race.
            state = RaceStatus.isCommitted(race.getStatus()) || RaceStatus.isEnded(race.getStatus())
                    ? R.string.race_over : R.string.supply_race;
        }
        ((TextView) row.findViewById(R.id.tv_race_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_race_time)).setText(
                DateUtil.format(DateUtil.parseDate(beginTime), "MM-dd HH:mm") + " - "
                        + DateUtil.format(DateUtil.parseDate(endTime), "MM-dd HH:mm"));
        ((TextView) row.findViewById(R.id.tv_race_status)).setText(state);
        return row;
    }
}
