/*
 * Array adapter for one day's homework. Each row is inflated from the given layout, and the item's
 * subject and homework texts go into the row's subject and homework TextViews.
 */
package com.renrira.ssms.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renrira.ssms.R;
import com.renrira.ssms.student.model.SubjectHomework;

/**
 * Rows of a day's homework: the subject and its homework.
 */
public class HomeworkListAdapter extends ArrayAdapter<SubjectHomework> {

    private int layout;

    public HomeworkListAdapter(Context context, int layout, SubjectHomework[] subjects) {
        super(context, layout, subjects);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its two texts are set again, so every row of
        // this layout must contain both ids.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        // The item comes from the array given to the constructor, in the same order.
        SubjectHomework subjectHomework = getItem(position);
        ((TextView) convertView.findViewById(R.id.subject)).setText(subjectHomework.getSubject());
        ((TextView) convertView.findViewById(R.id.homework)).setText(subjectHomework.getHomework());
        return convertView;
    }
}
