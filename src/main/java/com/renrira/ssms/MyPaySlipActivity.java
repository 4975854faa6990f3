package com.renrira.ssms;

import com.renrira.ssms.base.BaseActivity;

/** Opened by a menu tile or a notification; its own screen is not part of this code. */
public class MyPaySlipActivity extends BaseActivity {
}
