package com.renrira.ssms.common;

import com.renrira.ssms.base.BaseActivity;

/** Opened by a menu tile or a notification; its own screen is not part of this code. */
public class PayFeeOnline extends BaseActivity {
}
