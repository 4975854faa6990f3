package com.renrira.ssms.student;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.student.adapter.EndLessAdapter;

/**
 * The student's homework day by day: a page a day, opening on today's, the last one.
 */
public class HomeworkActivity extends BaseActivity {

    private static final int DAYS = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new EndLessAdapter(this, DAYS, pager));
        pager.setCurrentItem(DAYS - 1);
    }
}
