/*
 * Turns the menu list in the stored app settings into items the UI can show and open. It builds
 * quick-menu tiles grouped by menu group, action-menu cards split into two buckets, and the
 * screen, icon, colour and menu for each incoming notification type. Each public method reads the
 * settings again through Util.getAppSetting and matches menus by name against fixed sets of names.
 * Server-supplied titles, icons, options and dummy flags override the built-in defaults. It also
 * builds the fee summary row layout, with a fixed fallback, and picks a random birthday frame for
 * each birthday notification from a static list built on first use.
 */
package com.renrira.ssms.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renrira.ssms.AboutActivity;
import com.renrira.ssms.AboutSchoolActivity;
import com.renrira.ssms.AbsentReportActivity;
import com.renrira.ssms.AchievementActivity;
import com.renrira.ssms.ActiveStudentsFeeSummaryActivity;
import com.renrira.ssms.AllCommunicationActivity;
import com.renrira.ssms.AllDownloadsActivity;
import com.renrira.ssms.AllVehicleTrackerActivity;
import com.renrira.ssms.AttendanceActivity;
import com.renrira.ssms.BankBookActivity;
import com.renrira.ssms.CashBookActivity;
import com.renrira.ssms.CircularActivity;
import com.renrira.ssms.CircularDetailActivity;
import com.renrira.ssms.ClassAttendanceActivity;
import com.renrira.ssms.ClassFeeSummaryActivity;
import com.renrira.ssms.ClassTestActivity;
import com.renrira.ssms.ClassTestOverviewActivity;
import com.renrira.ssms.ClassmatesActivity;
import com.renrira.ssms.CommunicationActivity;
import com.renrira.ssms.CommunicationDetailActivity;
import com.renrira.ssms.DayBookActivity;
import com.renrira.ssms.DaySummaryActivity;
import com.renrira.ssms.DownloadDetailActivity;
import com.renrira.ssms.DownloadsActivity;
import com.renrira.ssms.EnquiryActivity;
import com.renrira.ssms.EventCalendarActivity;
import com.renrira.ssms.ExamMarksActivity;
import com.renrira.ssms.ExpenseBookActivity;
import com.renrira.ssms.FacebookActivity;
import com.renrira.ssms.GalleryActivity;
import com.renrira.ssms.IncomeBookActivity;
import com.renrira.ssms.InstagramActivity;
import com.renrira.ssms.LeaveRequestActivity;
import com.renrira.ssms.LeavesActivity;
import com.renrira.ssms.LetterDiaryActivity;
import com.renrira.ssms.LetterDispatchDiaryActivity;
import com.renrira.ssms.LibraryBooksActivity;
import com.renrira.ssms.MediaActivity;
import com.renrira.ssms.MyPaySlipActivity;
import com.renrira.ssms.MyProfileActivity;
import com.renrira.ssms.MyTimeTableActivity;
import com.renrira.ssms.NewsActivity;
import com.renrira.ssms.PaymentRegisterActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.ReceiptRegisterActivity;
import com.renrira.ssms.SMSInboxActivity;
import com.renrira.ssms.SchoolFeeActivity;
import com.renrira.ssms.SchoolFeeConcessionActivity;
import com.renrira.ssms.SchoolFeeDiscountActivity;
import com.renrira.ssms.SchoolFeeDueActivity;
import com.renrira.ssms.SchoolFeeReceiptActivity;
import com.renrira.ssms.ScrollableGalleryViewActivity;
import com.renrira.ssms.SearchAccountLedgerActivity;
import com.renrira.ssms.SearchStaffForAttendanceActivity;
import com.renrira.ssms.SearchStudentFeesActivity;
import com.renrira.ssms.SmsActivity;
import com.renrira.ssms.StaffAttendanceActivity;
import com.renrira.ssms.StaffBirthdayActivity;
import com.renrira.ssms.StaffDailyAttendanceActivity;
import com.renrira.ssms.StaffEnquiryListActivity;
import com.renrira.ssms.StaffLeaveRequestActivity;
import com.renrira.ssms.StaffListActivity;
import com.renrira.ssms.StaffOnLeaveActivity;
import com.renrira.ssms.StaffTimeTableActivity;
import com.renrira.ssms.StudentBirthdayActivity;
import com.renrira.ssms.StudentFeesDetailActivity;
import com.renrira.ssms.StudentListActivity;
import com.renrira.ssms.StudentListFor360ViewActivity;
import com.renrira.ssms.StudentListForAttendanceActivity;
import com.renrira.ssms.StudentSummaryActivity;
import com.renrira.ssms.StudentsSyllabusActivity;
import com.renrira.ssms.ThoughtOfTheDayActivity;
import com.renrira.ssms.ThoughtsListActivity;
import com.renrira.ssms.TimeTableActivity;
import com.renrira.ssms.TransportAttendanceActivity;
import com.renrira.ssms.TrialBalanceActivity;
import com.renrira.ssms.UploadClassworkActivity;
import com.renrira.ssms.UploadHomeworkActivity;
import com.renrira.ssms.VideoGalleryActivity;
import com.renrira.ssms.VideoListActivity;
import com.renrira.ssms.WeblinkActivity;
import com.renrira.ssms.WebsiteActivity;
import com.renrira.ssms.YouTubeActivity;
import com.renrira.ssms.common.PayFeeOnline;
import com.renrira.ssms.common.ReportCardActivity;
import com.renrira.ssms.common.VehicleTrackerActivity;
import com.renrira.ssms.common.model.ActionMenu;
import com.renrira.ssms.crm.LeadListActivity;
import com.renrira.ssms.extended.MenuItemClickListener;
import com.renrira.ssms.model.AppSetting;
import com.renrira.ssms.model.BirthdayAlert;
import com.renrira.ssms.model.FeeOption;
import com.renrira.ssms.model.FeeSegment;
import com.renrira.ssms.model.FeeSegmentRow;
import com.renrira.ssms.model.Menu;
import com.renrira.ssms.model.Notification;
import com.renrira.ssms.model.NotificationMetaData;
import com.renrira.ssms.model.QuickMenu;
import com.renrira.ssms.student.ClassWorkActivity;
import com.renrira.ssms.student.CompetitionTestActivity;
import com.renrira.ssms.student.DownloadFeeChallanActivity;
import com.renrira.ssms.student.ExamResultActivity;
import com.renrira.ssms.student.GatePassActivity;
import com.renrira.ssms.student.HelpDeskActivity;
import com.renrira.ssms.student.HomeworkActivity;
import com.renrira.ssms.student.OnlineFeePaymentActivity;
import com.renrira.ssms.student.StudentAttendanceActivity;
import com.renrira.ssms.student.StudentAttendanceSummaryActivity;
import com.renrira.ssms.student.StudentEventCalendarActivity;
import com.renrira.ssms.student.StudentLeaveRequestActivity;
import com.renrira.ssms.student.StudentLedgerFeeActivity;
import com.renrira.ssms.student.StudentTimeTableActivity;
import com.renrira.ssms.student.SyllabusActivity;
import com.renrira.ssms.student.TransportActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The only state is the static birthday frame list. Every method is static and looks up settings
 * from the Context it is given, so results follow whatever settings are stored when the call is
 * made.
 */
public class ContentProvider {
    private static Map<String, ActionMenu> actionMenuMap;
    /**
     * getYoutubeApiKey returns this when the settings hold no key or an empty one. Because it is
     * public, other classes can read it too.
     */
    public static final String DEFAULT_YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Six birthday frames, created by the first updateBirthdayFrames call and reused by every
     * later call in the same process.
     */
    private static List<BirthdayAlert> birthdayFrames;
    private static Map<String, String> notificationMenuMapping;

    /**
     * Finds the first settings menu whose name equals menuName ignoring case, so "news" matches a
     * menu named "News". It returns null when the settings are missing, hold no menus, or none
     * match. The notification mapping below passes that null on as the menu of its result.
     */
    public static Menu getMenu(Context context, String menuName) {
        AppSetting appSetting = Util.getAppSetting(context);
        // No settings, no menu array, or an empty array all skip the loop and reach the null
        // return.
        if (appSetting != null && appSetting.getMenus() != null && appSetting.getMenus().length > 0) {
            for (Menu menu : appSetting.getMenus()) {
                if (menu.getName().equalsIgnoreCase(menuName)) {
                    return menu;
                }
            }
        }
        return null;
    }

    /**
     * Builds the flat list of quick-menu tiles, ordered by group. Groups come in the order their
     * first menu appears in the settings, and menus keep their settings order within a group. For
     * settings A (group X), B (group Y), C (group X) the result is A, C, B. Menus with no tile
     * mapping, or with a since_version above 1075, are left out. With no settings or no menus the
     * list is empty rather than null.
     */
    public static List<QuickMenu> getQuickMenus(Context context) {
        AppSetting appSetting = Util.getAppSetting(context);
        List<QuickMenu> quickMenuList = new ArrayList<>();
        // Maps each group name to that group's tiles. A null group name is a valid key here, so
        // menus without a group still form a bucket of their own.
        Map<String, List<QuickMenu>> menuMap = new LinkedHashMap<>();
        // Distinct group names in first-seen order. This list, not the map, drives the output
        // order below.
        List<String> groups = new ArrayList<>();
        if (appSetting != null && appSetting.getMenus() != null && appSetting.getMenus().length > 0) {
            for (Menu menu : appSetting.getMenus()) {
                String group = menu.getGroup();
                // getQuickMenu returns null for any name it has no case for, and that null is what
                // drops the menu from the result.
                QuickMenu quickMenu = getQuickMenu(context, menu);
                // since_version is compared against the fixed value 1075. A menu at 1075 or lower
                // is kept and one above it is skipped.
                if (quickMenu != null && menu.getSince_version() <= 1075) {
                    // A dummy menu still gets a tile, but its menu class is cleared and the menu's
                    // message is attached in its place.
                    if (menu.isDummy()) {
                        quickMenu.setMenuClass(null);
                        quickMenu.setMenuMessage(menu.getMessage());
                    }
                    // contains is a linear scan, so each group name is stored once. A null group
                    // is handled like any other value.
                    if (!groups.contains(group)) {
                        groups.add(group);
                    }
                    // The group name is also stored on the tile, so each tile's group is still
                    // known after the buckets are flattened.
                    quickMenu.setMenuGroupName(group);
                    // Gets or creates this group's list. Calling put again after each add stores
                    // the same list object under the same key.
                    List<QuickMenu> tempQuickMenuList = menuMap.get(group);
                    if (tempQuickMenuList == null) {
                        tempQuickMenuList = new ArrayList<>();
                    }
                    tempQuickMenuList.add(quickMenu);
                    menuMap.put(group, tempQuickMenuList);
                }
            }
            // Joins the buckets in group order. The null check never triggers for names taken from
            // groups, because every one of them was put in the map during the same pass.
            for (String group : groups) {
                List<QuickMenu> tempQuickMenuList = menuMap.get(group);
                if (tempQuickMenuList != null) {
                    quickMenuList.addAll(tempQuickMenuList);
                }
            }
        }
        return quickMenuList;
    }

    /**
     * Maps one settings menu to a tile by exact, case-sensitive name, unlike getMenu's ignore-case
     * lookup, so "profile" gets no tile. Each case combines four things: a title (the menu's own
     * title if non-empty, else the localized default), an icon glyph read from a string resource,
     * a colour resource id passed unresolved, and a MenuItemClickListener that receives the target
     * activity class and the menu itself. A null name returns null before the switch, because
     * switching on a null String would throw.
     */
    private static QuickMenu getQuickMenu(Context context, Menu menu) {
        if (menu.getName() != null) {
            switch (menu.getName()) {
                // Opens the app-level MyProfileActivity. The "Profile" action card in
                // getActionMenu opens the student package's MyProfileActivity instead.
                case "Profile":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.PROFILE_MENU)),
                            context.getString(R.string.ssms_icon_user),
                            R.color.purple_light,
                            new MenuItemClickListener(context, MyProfileActivity.class, menu));
                case "My Attendance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.MY_ATTENDANCE_MENU)),
                            context.getString(R.string.ssms_icon_attendance),
                            R.color.maroon,
                            new MenuItemClickListener(context, AttendanceActivity.class, menu));
                // The leave screens are easy to mix up. "My Leave Requests" opens
                // StaffLeaveRequestActivity, "Leave Requests" opens LeaveRequestActivity, and
                // "Staff Leave Requests" opens LeavesActivity. The notification mapping links
                // StaffLeaveUpdate, StudentLeaveRequest and StaffLeaveRequest to these same three
                // name and screen pairs, so renaming one side breaks the other.
                case "My Leave Requests":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.MY_LEAVE_REQUESTS_MENU)),
                            context.getString(R.string.ssms_icon_leave_request),
                            R.color.yellow,
                            new MenuItemClickListener(context, StaffLeaveRequestActivity.class, menu));
                case "Communication":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.COMMUNICATION_MENU)),
                            context.getString(R.string.ssms_icon_communication),
                            R.color.aqua,
                            new MenuItemClickListener(context, CommunicationActivity.class, menu));
                case "My Time Table":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.MY_TIME_TABLE_MENU)),
                            context.getString(R.string.ssms_icon_time_table),
                            R.color.blue_texture,
                            new MenuItemClickListener(context, MyTimeTableActivity.class, menu));
                // "Today's Thoughts" opens the single thought screen. "Thoughts" further down
                // opens ThoughtsListActivity, and both use the same glyph.
                case "Today's Thoughts":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.TODAYS_THOUGHT_MENU)),
                            context.getString(R.string.ssms_icon_today_thoughts),
                            R.color.purple_light,
                            new MenuItemClickListener(context, ThoughtOfTheDayActivity.class, menu));
                // Letter Diary and Dispatch Register share the book glyph and differ only in
                // colour and target. The NewLetterReceived notification looks up this menu through
                // the same LETTER_DIARY_MENU string.
                case "Letter Diary":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.LETTER_DIARY_MENU)),
                            context.getString(R.string.ssms_icon_book),
                            R.color.purple_dark,
                            new MenuItemClickListener(context, LetterDiaryActivity.class, menu));
                case "Dispatch Register":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.DISPATCH_REGISTER_MENU)),
                            context.getString(R.string.ssms_icon_book),
                            R.color.purple_light,
                            new MenuItemClickListener(context, LetterDispatchDiaryActivity.class, menu));
                case "My Payslip":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.MY_PAY_SLIP_MENU)),
                            context.getString(R.string.ssms_icon_doc_text),
                            R.color.blue,
                            new MenuItemClickListener(context, MyPaySlipActivity.class, menu));
                // Student Attendance below opens a student list for marking attendance. It does
                // not open the StudentAttendanceActivity that the "Attendance" notification opens.
                case "Students":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STUDENT_LIST_MENU)),
                            context.getString(R.string.ssms_icon_user),
                            R.color.aqua,
                            new MenuItemClickListener(context, StudentListActivity.class, menu));
                case "Student Attendance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STUDENT_ATTENDANCE_MENU)),
                            context.getString(R.string.ssms_icon_attendance),
                            R.color.maroon,
                            new MenuItemClickListener(context, StudentListForAttendanceActivity.class, menu));
                case "Absent Report":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ABSENT_REPORT_MENU)),
                            context.getString(R.string.ssms_icon_attendance),
                            R.color.red_texture,
                            new MenuItemClickListener(context, AbsentReportActivity.class, menu));
                // Class Attendance is also the target of the TodayAttendanceNotUploaded
                // notification, which looks up this menu by the literal name "Class Attendance".
                case "Class Attendance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CLASS_ATTENDANCE_MENU)),
                            context.getString(R.string.ssms_icon_attendance),
                            R.color.maroon,
                            new MenuItemClickListener(context, ClassAttendanceActivity.class, menu));
                case "Leave Requests":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.LEAVE_REQUESTS_MENU)),
                            context.getString(R.string.ssms_icon_leave_request),
                            R.color.yellow,
                            new MenuItemClickListener(context, LeaveRequestActivity.class, menu));
                case "Student Birthdays":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STUDENT_BIRTHDAY_MENU)),
                            context.getString(R.string.ssms_icon_birthday),
                            R.color.light_green_texture,
                            new MenuItemClickListener(context, StudentBirthdayActivity.class, menu));
                // Class Time Table opens TimeTableActivity, the same screen and menu name the
                // Timetable notification uses.
                case "Class Time Table":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CLASS_TIME_TABLE_MENU)),
                            context.getString(R.string.ssms_icon_time_table),
                            R.color.teal_texture,
                            new MenuItemClickListener(context, TimeTableActivity.class, menu));
                case "Student Summary":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STUDENT_SUMMARY)),
                            context.getString(R.string.ssms_icon_circulars),
                            R.color.light_green_texture,
                            new MenuItemClickListener(context, StudentSummaryActivity.class, menu));
                // Student 360 View and Admission Enquiries both use the round user account glyph
                // and are told apart by title and colour.
                case "Student 360 View":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STUDENT_360_VIEW_MENU)),
                            context.getString(R.string.ssms_icon_round_user_account),
                            R.color.yellow_texture,
                            new MenuItemClickListener(context, StudentListFor360ViewActivity.class, menu));
                case "Admission Enquiries":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ADMISSION_ENQUIRIES)),
                            context.getString(R.string.ssms_icon_round_user_account),
                            R.color.green_texture,
                            new MenuItemClickListener(context, StaffEnquiryListActivity.class, menu));
                // Two spellings fall through to one tile, so the settings may use either name and
                // get the same staff list.
                case "Staff List":
                case "Staffs":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STAFFS_MENU)),
                            context.getString(R.string.ssms_icon_user),
                            R.color.yellow,
                            new MenuItemClickListener(context, StaffListActivity.class, menu));
                case "Staff Leave Requests":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STAFF_LEAVE_REQUESTS_MENU)),
                            context.getString(R.string.ssms_icon_leave_request),
                            R.color.yellow,
                            new MenuItemClickListener(context, LeavesActivity.class, menu));
                // Staff Attendance opens a staff search first, while Staff Daily Attendance opens
                // the daily screen directly. The StaffAttendanceUpdate notification uses a third
                // class, StaffAttendanceActivity.
                case "Staff Attendance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STAFF_ATTENDANCE_MENU)),
                            context.getString(R.string.ssms_icon_attendance),
                            R.color.maroon,
                            new MenuItemClickListener(context, SearchStaffForAttendanceActivity.class, menu));
                case "Staff Daily Attendance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STAFF_DAILY_ATTENDANCE_MENU)),
                            context.getString(R.string.ssms_icon_attendance),
                            R.color.red_texture,
                            new MenuItemClickListener(context, StaffDailyAttendanceActivity.class, menu));
                case "Staff On Leave":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STAFF_ON_LEAVE_MENU)),
                            context.getString(R.string.ssms_icon_leave_request),
                            R.color.aqua,
                            new MenuItemClickListener(context, StaffOnLeaveActivity.class, menu));
                case "Teacher Time Table":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.TEACHER_TIME_TABLE_MENU)),
                            context.getString(R.string.ssms_icon_leave_request),
                            R.color.blue,
                            new MenuItemClickListener(context, StaffTimeTableActivity.class, menu));
                case "Staff Birthdays":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STAFF_BIRTHDAY_MENU)),
                            context.getString(R.string.ssms_icon_birthday),
                            R.color.green_dark,
                            new MenuItemClickListener(context, StaffBirthdayActivity.class, menu));
                // Homework and Classwork here open the upload screens. The "Homework" notification
                // opens HomeworkActivity, and TodayHomeworkNotUploaded returns to this
                // UploadHomeworkActivity through the "Homework" menu.
                case "Homework":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.HOMEWORK_MENU)),
                            context.getString(R.string.ssms_icon_home_work),
                            R.color.material_red_600,
                            new MenuItemClickListener(context, UploadHomeworkActivity.class, menu));
                case "Classwork":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CLASSWORK_MENU)),
                            context.getString(R.string.ssms_icon_home_work),
                            R.color.red_texture,
                            new MenuItemClickListener(context, UploadClassworkActivity.class, menu));
                case "Class Test":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CLASS_TEST_MENU)),
                            context.getString(R.string.ssms_icon_weekly_test),
                            R.color.yellow_texture,
                            new MenuItemClickListener(context, ClassTestActivity.class, menu));
                // Downloads and All Downloads are separate menus with separate list screens.
                // Notifications for either open DownloadDetailActivity when a download_pk is
                // supplied.
                case "Downloads":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.DOWNLOADS_MENU)),
                            context.getString(R.string.ssms_icon_download),
                            R.color.red_texture,
                            new MenuItemClickListener(context, DownloadsActivity.class, menu));
                case "All Downloads":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ALL_DOWNLOADS_MENU)),
                            context.getString(R.string.ssms_icon_download),
                            R.color.aqua,
                            new MenuItemClickListener(context, AllDownloadsActivity.class, menu));
                // Syllabus here opens StudentsSyllabusActivity, whereas the "Syllabus" action card
                // opens the student package's SyllabusActivity.
                case "Syllabus":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.SYLLABUS_MENU)),
                            context.getString(R.string.ssms_icon_doc_text),
                            R.color.blue_texture,
                            new MenuItemClickListener(context, StudentsSyllabusActivity.class, menu));
                // As a tile, Exam Result opens ExamMarksActivity. The ExamResult notification and
                // the "Exam Result" action card open ExamResultActivity instead, even though the
                // notification looks up this same menu name.
                case "Exam Result":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.EXAM_RESULT_MENU)),
                            context.getString(R.string.ssms_icon_weekly_test),
                            R.color.green,
                            new MenuItemClickListener(context, ExamMarksActivity.class, menu));
                // From here through Trial Balance, the fee and accounts tiles all use the rupee
                // glyph and differ only in title, colour and target screen.
                case "School Fee":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.SCHOOL_FEE_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.green_dark,
                            new MenuItemClickListener(context, SchoolFeeActivity.class, menu));

                // Student Fee opens a search screen. The fee notifications open
                // StudentFeesDetailActivity directly instead.
                case "Student Fee":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.STUDENT_FEE_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.material_red_600,
                            new MenuItemClickListener(context, SearchStudentFeesActivity.class, menu));
                case "Fee Due":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.FEE_DUE_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.light_green_texture,
                            new MenuItemClickListener(context, SchoolFeeDueActivity.class, menu));
                case "Fee Collection":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.FEE_COLLECTION_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.aqua,
                            new MenuItemClickListener(context, SchoolFeeReceiptActivity.class, menu));
                case "Fee Concession":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.FEE_CONCESSION_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.material_blue_400,
                            new MenuItemClickListener(context, SchoolFeeConcessionActivity.class, menu));
                case "Fee Discount":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.FEE_DISCOUNT_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.blue_texture,
                            new MenuItemClickListener(context, SchoolFeeDiscountActivity.class, menu));
                case "Active Fee Summary":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ACTIVE_FEE_SUMMARY)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.teal_texture,
                            new MenuItemClickListener(context, ActiveStudentsFeeSummaryActivity.class, menu));
                case "Class Fee Summary":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CLASS_FEE_SUMMARY)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.yellow_texture,
                            new MenuItemClickListener(context, ClassFeeSummaryActivity.class, menu));
                case "Receipt Register":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.RECEIPT_REGISTER_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.light_green_texture,
                            new MenuItemClickListener(context, ReceiptRegisterActivity.class, menu));

                case "Payment Register":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.PAYMENT_REGISTER_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.aqua,
                            new MenuItemClickListener(context, PaymentRegisterActivity.class, menu));
                case "Income Book":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.INCOME_BOOK_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.teal_texture,
                            new MenuItemClickListener(context, IncomeBookActivity.class, menu));

                case "Expense Book":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.EXPENSE_BOOK_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.blue_texture,
                            new MenuItemClickListener(context, ExpenseBookActivity.class, menu));

                case "Cash Book":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CASH_BOOK_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.red_texture,
                            new MenuItemClickListener(context, CashBookActivity.class, menu));

                case "Bank Book":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.BANK_BOOK_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.material_red_600,
                            new MenuItemClickListener(context, BankBookActivity.class, menu));
                case "Day Book":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.DAY_BOOK_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.material_blue_400,
                            new MenuItemClickListener(context, DayBookActivity.class, menu));

                case "Day Summary":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.DAY_SUMMARY_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.green_dark,
                            new MenuItemClickListener(context, DaySummaryActivity.class, menu));
                case "Account Ledger":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ACCOUNT_LEDGER_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.green,
                            new MenuItemClickListener(context, SearchAccountLedgerActivity.class, menu));
                case "Trial Balance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.TRIAL_BALANCE_MENU)),
                            context.getString(R.string.ssms_icon_rupee),
                            R.color.blue_texture,
                            new MenuItemClickListener(context, TrialBalanceActivity.class, menu));
                // Lead List is the only tile whose screen lives in the crm package.
                case "Lead List":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.LEAD_LIST)),
                            context.getString(R.string.ssms_icon_communication),
                            R.color.red_texture,
                            new MenuItemClickListener(context, LeadListActivity.class, menu));
                case "Event Calendar":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.EVENT_CALENDAR_MENU)),
                            context.getString(R.string.ssms_icon_event_calender),
                            R.color.orange,
                            new MenuItemClickListener(context, EventCalendarActivity.class, menu));
                case "SMS Inbox":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.SMS_INBOX_MENU)),
                            context.getString(R.string.ssms_icon_inbox),
                            R.color.orange,
                            new MenuItemClickListener(context, SMSInboxActivity.class, menu));
                // Bus Tracking opens the same AllVehicleTrackerActivity as the "Bus Tracking"
                // action card. The "Bus Location" card uses VehicleTrackerActivity instead.
                case "Bus Tracking":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.BUS_TRACKING_MENU)),
                            context.getString(R.string.ssms_icon_map),
                            R.color.maroon,
                            new MenuItemClickListener(context, AllVehicleTrackerActivity.class, menu));
                case "Thoughts":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.THOUGHTS_MENU)),
                            context.getString(R.string.ssms_icon_today_thoughts),
                            R.color.blue_texture,
                            new MenuItemClickListener(context, ThoughtsListActivity.class, menu));
                case "School Communication":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.SCHOOL_COMMUNICATION_MENU)),
                            context.getString(R.string.ssms_icon_communication),
                            R.color.light_green_texture,
                            new MenuItemClickListener(context, AllCommunicationActivity.class, menu));
                // Gallery, Video Gallery and Media Gallery are three separate menus. Their
                // notifications (NewGallery, NewVideoGallery, NewMediaGallery) look them up by
                // these literal names.
                case "Gallery":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.GALLERY_MENU)),
                            context.getString(R.string.ssms_icon_gallery),
                            R.color.aqua,
                            new MenuItemClickListener(context, GalleryActivity.class, menu));
                case "Video Gallery":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.VIDEO_GALLERY_MENU)),
                            context.getString(R.string.ssms_icon_video),
                            R.color.aqua,
                            new MenuItemClickListener(context, VideoGalleryActivity.class, menu));
                case "Media Gallery":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.MEDIA_GALLERY_MENU)),
                            context.getString(R.string.ssms_icon_news),
                            R.color.material_red_600,
                            new MenuItemClickListener(context, MediaActivity.class, menu));
                case "News":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.NEWS_MENU)),
                            context.getString(R.string.ssms_icon_news),
                            R.color.material_red_600,
                            new MenuItemClickListener(context, NewsActivity.class, menu));
                case "Achievements":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ACHIEVEMENTS_MENU)),
                            context.getString(R.string.ssms_icon_award),
                            R.color.aqua,
                            new MenuItemClickListener(context, AchievementActivity.class, menu));
                // The SMS tile opens SmsActivity. The "SMS" notification opens SMSInboxActivity,
                // while looking up the menu named by SMS_MENU.
                case "SMS":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.SMS_MENU)),
                            context.getString(R.string.ssms_icon_communication),
                            R.color.aqua,
                            new MenuItemClickListener(context, SmsActivity.class, menu));
                case "Circulars":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.CIRCULAR_MENU)),
                            context.getString(R.string.ssms_icon_circulars),
                            R.color.aqua,
                            new MenuItemClickListener(context, CircularActivity.class, menu));
                case "Facebook":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.FACEBOOK_MENU)),
                            context.getString(R.string.ssms_icon_facebook),
                            R.color.material_blue_900,
                            new MenuItemClickListener(context, FacebookActivity.class, menu));
                case "YouTube":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.YOUTUBE_MENU)),
                            context.getString(R.string.ssms_icon_youtube),
                            R.color.material_red_900,
                            new MenuItemClickListener(context, YouTubeActivity.class, menu));
                case "Website":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.WEBSITE_MENU)),
                            context.getString(R.string.ssms_icon_web),
                            R.color.blue,
                            new MenuItemClickListener(context, WebsiteActivity.class, menu));
                // About opens AboutActivity and About Institute opens AboutSchoolActivity. Both
                // reuse the user glyph.
                case "About":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ABOUT_MENU)),
                            context.getString(R.string.ssms_icon_user),
                            R.color.orange,
                            new MenuItemClickListener(context, AboutActivity.class, menu));
                case "About Institute":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.ABOUT_INSTITUTE_MENU)),
                            context.getString(R.string.ssms_icon_user),
                            R.color.yellow_texture,
                            new MenuItemClickListener(context, AboutSchoolActivity.class, menu));
                case "Student Transport Attendance":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.TRANSPORT_ATTENDANCE_MENU)),
                            context.getString(R.string.ssms_icon_bus_2),
                            R.color.blue,
                            new MenuItemClickListener(context, TransportAttendanceActivity.class, menu));
                // Library opens LibraryBooksActivity, as do the "Library" action card and both
                // library notifications.
                case "Library":
                    return new QuickMenu(getTitle(menu, context.getString(R.string.S_LIBRARY_MENU)),
                            context.getString(R.string.ssms_icon_library),
                            R.color.orange,
                            new MenuItemClickListener(context, LibraryBooksActivity.class, menu));

            }
        }
        // Reached for names without a case, including names only getActionMenu knows, such as
        // "Instagram", "Gate Pass" or "Help Desk". getQuickMenus treats this null as "no tile".
        return null;
    }

/**
 * A non-empty key from the settings wins. A null or empty key falls back to
 * DEFAULT_YOUTUBE_API_KEY, so callers always get a non-null string.
 */
public static String getYoutubeApiKey(Context context) {
    AppSetting appSetting = Util.getAppSetting(context);
    if (appSetting != null && appSetting.getYoutube_api_key() != null && appSetting.getYoutube_api_key().length() > 0) {
        return appSetting.getYoutube_api_key();
    }
    return DEFAULT_YOUTUBE_API_KEY;
}
/**
 * Builds the fee summary layout as rows of columns. A column from the settings survives only if
 * FeeOption.getFeeOption knows its type and its since_version is 1075 or less. Rows left without
 * columns are dropped, and every kept row gets a col_count equal to the widest kept row. If
 * nothing survives, or there are no settings or no fee options, the fixed three-row layout below
 * is returned.
 */
public static FeeSegmentRow[] getFeeOptions(Context context) {
    AppSetting appSetting = Util.getAppSetting(context);
    if (appSetting != null) {
        if (appSetting.getFee_options() != null) {
            // The kept rows are the row objects returned by getFee_options, with setCols and
            // setCol_count called on them. Their weights stay as supplied.
            FeeSegmentRow[] feeSegmentRows = appSetting.getFee_options();
            List<FeeSegmentRow> rows = new ArrayList<>();
            // Width of the widest kept row so far, counted after filtering. Raw rows of 4 and 2
            // columns with one unknown type in each give 3 and 1, so max_col ends at 3.
            int max_col = 0;
            for (FeeSegmentRow fsr : feeSegmentRows) {
                FeeSegment[] fss = fsr.getCols();
                List<FeeSegment> feeSegmentList = new ArrayList<>();
                // valid becomes true on the first kept column, so it is true exactly when
                // feeSegmentList is non-empty.
                boolean valid = false;
                for (FeeSegment fs : fss) {
                    if (FeeOption.getFeeOption(fs.getType()) != null && fs.getSince_version() <= 1075) {
                        valid = true;
                        feeSegmentList.add(fs);
                    }
                }
                if (valid) {
                    if (max_col < feeSegmentList.size()) {
                        max_col = feeSegmentList.size();
                    }
                    // Replaces the row's columns with the filtered ones, keeping their original
                    // order.
                    fsr.setCols(feeSegmentList.toArray(new FeeSegment[0]));
                    rows.add(fsr);
                }
            }
            // max_col is final only now, so col_count is set in a second pass. Kept rows of 3 and
            // 1 columns both get col_count 3.
            if (rows.size() > 0) {
                for (FeeSegmentRow fsr : rows) {
                    fsr.setCol_count(max_col);
                }
                return rows.toArray(new FeeSegmentRow[0]);
            }
        }
    }
    // Default layout when the settings carry no usable fee options
    FeeSegmentRow fsr1 = new FeeSegmentRow();
    // Three rows weighted 0.33, 0.33 and 0.34, which sum to 1.0. All three get col_count 2,
    // including the single-column opening balance row, just as a narrower row above takes the
    // wider count.
    fsr1.setCols(new FeeSegment[]{new FeeSegment("total_fee", "Total Fee"), new FeeSegment("paid_fee", "Fee Paid")});
    fsr1.setWeight(0.33f);
    fsr1.setCol_count(2);
    FeeSegmentRow fsr2 = new FeeSegmentRow();
    fsr2.setCols(new FeeSegment[]{new FeeSegment("opening_balance_fee", "Opening Balance Fee")});
    fsr2.setWeight(0.33f);
    fsr2.setCol_count(2);
    FeeSegmentRow fsr3 = new FeeSegmentRow();
    fsr3.setCols(new FeeSegment[]{new FeeSegment("next_installment", "Fee Due"), new FeeSegment("balance_fee", "Balance Fee")});
    fsr3.setWeight(0.34f);
    fsr3.setCol_count(2);
    return new FeeSegmentRow[]{fsr1, fsr2, fsr3};
}

    /**
     * Maps a notification type to the icon glyph resource, colour resource, screen class and
     * settings menu used to show and open it. Types whose case returns null or breaks, and any
     * unknown type, produce null. Every other listed type returns metadata, though its menu may be
     * null when getMenu finds nothing. valueMap may be null; it is only read to choose between a
     * detail and a list screen, or to find a video gallery category.
     */
    public static NotificationMetaData getNotificationMetaData(Context context, String notificationType, Map<String, String> valueMap) {
        Class<?> clazz;
        Menu menu = null;
        // notificationType must not be null, because a switch on a null String throws
        // NullPointerException. Matching is exact, so "homework" hits the default and returns
        // null.
        switch (notificationType) {
            case "Attendance":
                clazz = StudentAttendanceActivity.class;
                // Menus are found either by a localized resource string or by a literal English
                // name. The lookup ignores case, but the text must still equal a menu name in the
                // settings; otherwise the metadata carries a null menu.
                menu = getMenu(context, context.getString(R.string.S_ATTENDANCE_MENU));
                return new NotificationMetaData(R.string.ssms_icon_attendance, R.color.maroon, clazz, menu);

            // Both weekly test types open the class test overview with the same menu.
            case "WeeklyTestResult":
            case "WeeklyUpcomingTest":
                clazz = ClassTestOverviewActivity.class;
                menu = getMenu(context, context.getString(R.string.S_WEEKLY_TEST_MENU));
                return new NotificationMetaData(R.string.ssms_icon_weekly_test, R.color.purple_light, clazz, menu);

            case "Homework":
                clazz = HomeworkActivity.class;
                menu = getMenu(context, context.getString(R.string.S_HOMEWORK_MENU));
                return new NotificationMetaData(R.string.ssms_icon_home_work, R.color.green_texture, clazz, menu);

            // This type, like FeeDue, Fee, STAFF_LEAVE and Letter Diary below, is matched but
            // returns null, just as an unknown type does.
            case "Student Dmc":
                return null;

            case "Fee Reminder":
            case "FeeCollected":
                clazz = StudentFeesDetailActivity.class;
                menu = getMenu(context, context.getString(R.string.S_FEES_MENU));
                return new NotificationMetaData(R.string.ssms_icon_rupee, R.color.red_texture, clazz, menu);

            case "FeeDue":
            case "Fee":
                return null;
            // CompetitionTest uses the bank glyph, the same one the "Competition Test" action card
            // uses.
            case "CompetitionTest":
                clazz = CompetitionTestActivity.class;
                menu = getMenu(context, context.getString(R.string.S_COMPETITION_TEST_MENU));
                return new NotificationMetaData(R.string.ssms_icon_bank, R.color.orange, clazz, menu);

            case "News":
                clazz = NewsActivity.class;
                menu = getMenu(context, "News");
                return new NotificationMetaData(R.string.ssms_icon_news, R.color.material_red_600, clazz, menu);

            case "Achievements":
                clazz = AchievementActivity.class;
                menu = getMenu(context, "Achievements");
                return new NotificationMetaData(R.string.ssms_icon_award, R.color.aqua, clazz, menu);

            // Any non-null circular_pk value, even an empty string, selects the detail screen. A
            // null map or a missing key opens the list instead.
            case "Circular":
                menu = getMenu(context, "Circulars");
                if (valueMap != null && valueMap.get("circular_pk") != null) {
                    return new NotificationMetaData(R.string.ssms_icon_circulars, R.color.aqua, CircularDetailActivity.class, menu);
                }
                return new NotificationMetaData(R.string.ssms_icon_circulars, R.color.aqua, CircularActivity.class, menu);

            case "Communication":
                menu = getMenu(context, "Communication");
                if (valueMap != null && valueMap.get("communication_pk") != null) {
                    return new NotificationMetaData(R.string.ssms_icon_communication, R.color.aqua, CommunicationDetailActivity.class, menu);
                }
                return new NotificationMetaData(R.string.ssms_icon_communication, R.color.aqua, CommunicationActivity.class, menu);

            case "Downloads":
                menu = getMenu(context, "Downloads");
                if (valueMap != null && valueMap.get("download_pk") != null) {
                    return new NotificationMetaData(R.string.ssms_icon_download, R.color.red_texture, DownloadDetailActivity.class, menu);
                }
                return new NotificationMetaData(R.string.ssms_icon_download, R.color.red_texture, DownloadsActivity.class, menu);

            // All Downloads shares DownloadDetailActivity with Downloads when a download_pk is
            // given, but otherwise falls back to its own list and menu.
            case "All Downloads":
                menu = getMenu(context, "All Downloads");
                if (valueMap != null && valueMap.get("download_pk") != null) {
                    return new NotificationMetaData(R.string.ssms_icon_download, R.color.red_texture, DownloadDetailActivity.class, menu);
                }
                return new NotificationMetaData(R.string.ssms_icon_download, R.color.red_texture, AllDownloadsActivity.class, menu);

            case "StudentLeaveRequest":
                clazz = LeaveRequestActivity.class;
                menu = getMenu(context, "Leave Requests");
                return new NotificationMetaData(R.string.ssms_icon_leave_request, R.color.yellow, clazz, menu);

            case "StaffLeaveRequest":
            case "StaffLeaveRequestCancelled":
                clazz = LeavesActivity.class;
                menu = getMenu(context, "Staff Leave Requests");
                return new NotificationMetaData(R.string.ssms_icon_leave_request, R.color.yellow, clazz, menu);

            case "StaffLeaveUpdate":
                clazz = StaffLeaveRequestActivity.class;
                menu = getMenu(context, "My Leave Requests");
                return new NotificationMetaData(R.string.ssms_icon_leave_request, R.color.yellow, clazz, menu);

            case "STAFF_LEAVE":
                return null;
            case "Thought":
                clazz = ThoughtOfTheDayActivity.class;
                menu = getMenu(context, "Today's Thoughts");
                return new NotificationMetaData(R.string.ssms_icon_today_thoughts, R.color.purple_light, clazz, menu);

            case "Letter Diary":
                return null;
            case "NewLetterReceived":
                clazz = LetterDiaryActivity.class;
                menu = getMenu(context, context.getString(R.string.LETTER_DIARY_MENU));
                return new NotificationMetaData(R.string.ssms_icon_book, R.color.purple_dark, clazz, menu);

            case "NewMediaGallery":
                clazz = MediaActivity.class;
                menu = getMenu(context, "Media Gallery");
                return new NotificationMetaData(R.string.ssms_icon_news, R.color.material_red_600, clazz, menu);
            // When a category menu is found, it replaces the plain "Video Gallery" menu in the
            // result, so the opened screen is tied to that category.
            case "NewVideoGallery":
                Menu videoGalleryCategoryMenu = null;
                // The pk is skipped when missing or equal to "null" in any case. Any other text
                // must parse as a long; otherwise Long.parseLong throws NumberFormatException out
                // of this method.
                if (valueMap != null && valueMap.get("gallery_category_pk") != null && !valueMap.get("gallery_category_pk").equalsIgnoreCase("null")) {
                    videoGalleryCategoryMenu = getVideoGalleryCategoryMenu(context, Long.parseLong(valueMap.get("gallery_category_pk")));
                }
                // With no category pk, or no menu for it, this falls back to the "Video Gallery"
                // menu, which may itself be null.
                if (videoGalleryCategoryMenu == null) {
                    videoGalleryCategoryMenu = getMenu(context, "Video Gallery");
                }
                // A gallery_pk selects that gallery's video list. Without one, the gallery
                // overview opens.
                if (valueMap != null && valueMap.get("gallery_pk") != null) {
                    return new NotificationMetaData(R.string.ssms_icon_video, R.color.aqua, VideoListActivity.class, videoGalleryCategoryMenu);
                }
                return new NotificationMetaData(R.string.ssms_icon_video, R.color.aqua, VideoGalleryActivity.class, videoGalleryCategoryMenu);
            case "NewGallery":
                menu = getMenu(context, "Gallery");
                if (valueMap != null && valueMap.get("gallery_pk") != null) {
                    return new NotificationMetaData(R.string.ssms_icon_gallery, R.color.aqua, ScrollableGalleryViewActivity.class, menu);
                }
                return new NotificationMetaData(R.string.ssms_icon_gallery, R.color.aqua, GalleryActivity.class, menu);
            // This break, like the other empty cases, leaves the switch and reaches the final
            // return null.
            case "Teacher Birthday Wish":
                break;
            case "Timetable":
                clazz = TimeTableActivity.class;
                menu = getMenu(context, "Class Time Table");
                return new NotificationMetaData(R.string.ssms_icon_time_table, R.color.blue_texture, clazz, menu);

            // The menu is resolved through the localized SMS_MENU string, but the screen is the
            // inbox, the same class the SMSInbox type opens.
            case "SMS":
                clazz = SMSInboxActivity.class;
                menu = getMenu(context, context.getString(R.string.SMS_MENU));
                return new NotificationMetaData(R.string.ssms_icon_communication, R.color.aqua, clazz, menu);

            case "SMSInbox":
                clazz = SMSInboxActivity.class;
                menu = getMenu(context, "SMS Inbox");
                return new NotificationMetaData(R.string.ssms_icon_inbox, R.color.orange, clazz, menu);

            case "WeeklyTests":
                break;
            case "Library Book Issue":
            case "Library Books History":
                clazz = LibraryBooksActivity.class;
                menu = getMenu(context, context.getString(R.string.S_LIBRARY_MENU));
                return new NotificationMetaData(R.string.ssms_icon_library, R.color.orange, clazz, menu);

            // LeaveRequest opens StudentLeaveRequestActivity. StudentLeaveRequest above is a
            // different type and opens LeaveRequestActivity with the "Leave Requests" menu.
            case "LeaveRequest":
                clazz = StudentLeaveRequestActivity.class;
                menu = getMenu(context, context.getString(R.string.LEAVES_MENU));
                return new NotificationMetaData(R.string.ssms_icon_leave_request, R.color.yellow_texture, clazz, menu);

            // ReportCard opens the common ReportCardActivity, which is also the target of the
            // "Report Card" action card.
            case "ReportCard":
                clazz = ReportCardActivity.class;
                menu = getMenu(context, context.getString(R.string.S_REPORT_CARD_MENU));
                return new NotificationMetaData(R.string.ssms_icon_doc_text_inv, R.color.olive, clazz, menu);

            case "ExamResult":
                clazz = ExamResultActivity.class;
                menu = getMenu(context, "Exam Result");
                return new NotificationMetaData(R.string.ssms_icon_exam_result, R.color.green, clazz, menu);

            case "Classwork":
                break;

            // "Gate Pass" has an action card in getActionMenu but no case in getQuickMenu.
            case "NewGatePass":
                clazz = GatePassActivity.class;
                menu = getMenu(context, "Gate Pass");
                return new NotificationMetaData(R.string.ssms_icon_address_card_o, R.color.olive, clazz, menu);

            case "NewEvent":
                clazz = EventCalendarActivity.class;
                menu = getMenu(context, "Event Calendar");
                // Util.getUser must return a user here. A role of "student" in any case switches
                // to the student calendar, and every other role keeps EventCalendarActivity. Both
                // use the "Event Calendar" menu.
                if (Util.getUser(context).getRole().equalsIgnoreCase("student")) {
                    clazz = StudentEventCalendarActivity.class;
                }
                return new NotificationMetaData(R.string.ssms_icon_event_calender, R.color.orange, clazz, menu);

            case "TodayAttendanceNotUploaded":
                clazz = ClassAttendanceActivity.class;
                menu = getMenu(context, "Class Attendance");
                return new NotificationMetaData(R.string.ssms_icon_attendance, R.color.maroon, clazz, menu);

            case "TodayHomeworkNotUploaded":
                clazz = UploadHomeworkActivity.class;
                menu = getMenu(context, "Homework");
                return new NotificationMetaData(R.string.ssms_icon_home_work, R.color.material_red_600, clazz, menu);

            // No menu lookup happens here, so menu is still the null it started with, as in the
            // two TodayBirthday cases below.
            case "StaffAttendanceUpdate":
                clazz = StaffAttendanceActivity.class;
                return new NotificationMetaData(R.string.ssms_icon_attendance, R.color.green, clazz, menu);

            case "AssessmentResult":
                break;
            case "RouteAttendance":
                break;
            case "ClassSyllabus":
                break;
            case "TodayStudentBirthday":
                clazz = StudentBirthdayActivity.class;
                return new NotificationMetaData(R.string.ssms_icon_birthday, R.color.purple_texture, clazz, menu);

            case "TodayStaffBirthday":
                clazz = StaffBirthdayActivity.class;
                return new NotificationMetaData(R.string.ssms_icon_birthday, R.color.purple_texture, clazz, menu);

            case "Birthday wish":
                break;
            case "Father Birthday wish":
                break;
            case "Mother Birthday wish":
                break;
            case "Parent Anniversary wish":
                break;
            case "SendStuckOffNotification":
                break;

            // Unlisted types return null directly.
            default:
                return null;
        }
        // Only the break cases reach this line.
        return null;
    }

    /**
     * Returns the first settings menu named "Video Gallery Category" (ignoring case) whose options
     * hold a gallery_category_pk equal to the given id. Returns null when the settings, the menus
     * or a match are missing. Menus without options, or without that key, are passed over.
     */
    private static Menu getVideoGalleryCategoryMenu(Context context, long gallery_category_pk) {
        AppSetting appSetting = Util.getAppSetting(context);
        if (appSetting != null && appSetting.getMenus() != null && appSetting.getMenus().length > 0) {
            for (Menu menu : appSetting.getMenus()) {
                if (menu.getOptions() != null && menu.getName().equalsIgnoreCase("Video Gallery Category")) {
                    if (menu.getOptions().has("gallery_category_pk")) {
                        if (menu.getOptions().get("gallery_category_pk").getAsLong() == gallery_category_pk) {
                            return menu;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null or empty menu title falls back to the supplied default, so a title of "" with the
     * PROFILE_MENU string as default returns that string.
     */
    private static String getTitle(Menu menu, String defaultTitle) {
        String title = menu.getTitle();
        if (title != null && title.length() > 0) {
            return title;
        }
        return defaultTitle;
    }

    /**
     * Maps a menu name to an action card, or returns null for a null or empty name or any name
     * without a case. Like getQuickMenu, it matches names exactly and case-sensitively. Each icon
     * is either a glyph string resource with -1 in the drawable slot, or a drawable with -1 in the
     * glyph slot; "Online Fee Pay" passes both. Titles are localized resource strings except for a
     * few literal ones. getActionMenus may still replace the title, drawable and class.
     */
    public static ActionMenu getActionMenu(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            switch (name) {
                case "Attendance":
                    return new ActionMenu(1, -1, R.drawable.attendance, R.color.maroon,
                            context.getResources().getString(R.string.S_ATTENDANCE_MENU),
                            StudentAttendanceActivity.class);

                // Fees, Weekly Tests, Profile, Leaves and Online Fee Pay use literal English
                // titles instead of resources, so they stay untranslated unless a settings title
                // replaces them.
                case "Fees":
                    return new ActionMenu(1, -1, R.drawable.fee, R.color.red_texture, "Fee",
                            StudentFeesDetailActivity.class);

                // The settings name is "Weekly Tests", but the card reads "Class Test" and opens
                // ClassTestOverviewActivity, the same screen the weekly test notifications open.
                case "Weekly Tests":
                    return new ActionMenu(1, -1, R.drawable.class_test, R.color.purple_light, "Class Test",
                            ClassTestOverviewActivity.class);

                case "Homework":
                    return new ActionMenu(1, -1, R.drawable.homework, R.color.green_texture,
                            context.getResources().getString(R.string.S_HOMEWORK_MENU),
                            HomeworkActivity.class);

                // Video Gallery and Video Gallery Category open the same VideoGalleryActivity and
                // differ here only in drawable and title.
                case "Video Gallery":
                    return new ActionMenu(1, -1, R.drawable.video_gallery, R.color.aqua,
                            context.getResources().getString(R.string.S_VIDEO_GALLERY_MENU),
                            VideoGalleryActivity.class);

                case "Video Gallery Category":
                    return new ActionMenu(1, -1, R.drawable.classroom, R.color.aqua,
                            context.getResources().getString(R.string.S_VIDEO_GALLERY_CATEGORY_MENU),
                            VideoGalleryActivity.class);

                // Gallery Category and Gallery likewise both open GalleryActivity and differ only
                // in drawable and title.
                case "Gallery Category":
                    return new ActionMenu(1, -1, R.drawable.teacher_training, R.color.aqua,
                            context.getResources().getString(R.string.S_GALLERY_CATEGORY_MENU),
                            GalleryActivity.class);

                case "Gallery":
                    return new ActionMenu(1, -1, R.drawable.gallery, R.color.aqua,
                            context.getResources().getString(R.string.S_GALLERY_MENU),
                            GalleryActivity.class);

                // Written fully qualified because the app-level MyProfileActivity is imported.
                // This card opens the student package's screen.
                case "Profile":
                    return new ActionMenu(1, -1, R.drawable.student_profile, R.color.purple_light,
                            "My Profile",
                            com.renrira.ssms.student.MyProfileActivity.class);

                // Communication, Leaves, Fee Challan, Pay Fee Online, Report Card, Bus Location,
                // Bus Tracking and Online Fee Pay pass 0 as the first argument; every other card
                // passes 1.
                case "Communication":
                    return new ActionMenu(0, R.string.ssms_icon_chat_empty, -1, R.color.green_dark,
                            context.getResources().getString(R.string.S_COMMUNICATION_MENU),
                            CommunicationActivity.class);

                case "Today's Thoughts":
                    return new ActionMenu(1, -1, R.drawable.today_thought, R.color.purple_light,
                            context.getResources().getString(R.string.S_TODAYS_THOUGHT_MENU),
                            ThoughtOfTheDayActivity.class);

                case "Time Table":
                    return new ActionMenu(1, -1, R.drawable.time_table, R.color.blue_texture,
                            context.getResources().getString(R.string.S_TIME_TABLE_MENU),
                            StudentTimeTableActivity.class);

                case "Event Calendar":
                    return new ActionMenu(1, -1, R.drawable.event_calendar, R.color.orange,
                            context.getResources().getString(R.string.S_EVENT_CALENDAR_MENU),
                            StudentEventCalendarActivity.class);

                case "SMS Inbox":
                    return new ActionMenu(1, -1, R.drawable.sms_inbox, R.color.orange,
                            context.getResources().getString(R.string.S_SMS_INBOX_MENU),
                            SMSInboxActivity.class);

                case "Achievements":
                    return new ActionMenu(1, -1, R.drawable.achievements, R.color.aqua,
                            context.getResources().getString(R.string.S_ACHIEVEMENTS_MENU),
                            AchievementActivity.class);

                case "Circulars":
                    return new ActionMenu(1, -1, R.drawable.circulars, R.color.aqua,
                            context.getResources().getString(R.string.S_CIRCULAR_MENU),
                            CircularActivity.class);

                case "News":
                    return new ActionMenu(1, -1, R.drawable.news, R.color.blue_texture,
                            context.getResources().getString(R.string.S_NEWS_MENU),
                            NewsActivity.class);

                case "Downloads":
                    return new ActionMenu(1, -1, R.drawable.downloads, R.color.red_texture,
                            context.getResources().getString(R.string.S_DOWNLOADS_MENU),
                            DownloadsActivity.class);

                // Leaves is the only card here that uses white as its colour resource.
                case "Leaves":
                    return new ActionMenu(0, R.string.ssms_icon_leave_request, -1, R.color.white, "Apply Leave",
                            StudentLeaveRequestActivity.class);

                case "Ledger":
                    return new ActionMenu(1, -1, R.drawable.account_ledger, R.color.blue_texture,
                            context.getResources().getString(R.string.S_LEDGER_FEE_MENU),
                            StudentLedgerFeeActivity.class);

                case "Transport":
                    return new ActionMenu(1, R.string.ssms_icon_bus_2, -1, R.color.purple_light,
                            context.getResources().getString(R.string.S_TRANSPORT_MENU),
                            TransportActivity.class);

                case "Exam Result":
                    return new ActionMenu(1, -1, R.drawable.exam_result, R.color.olive,
                            context.getResources().getString(R.string.S_EXAMINATION_MENU),
                            ExamResultActivity.class);

                case "Fee Challan":
                    return new ActionMenu(0, R.string.ssms_icon_fee_paid, -1, R.color.aqua,
                            context.getResources().getString(R.string.S_PAY_FEE_CHALLAN_MENU),
                            DownloadFeeChallanActivity.class);

                case "Pay Fee Online":
                    return new ActionMenu(0, R.string.ssms_icon_fee_paid, -1, R.color.aqua,
                            context.getResources().getString(R.string.S_PAY_FEE_ONLINE_MENU),
                            PayFeeOnline.class);

                case "Report Card":
                    return new ActionMenu(0, R.string.ssms_icon_doc_text_inv, -1, R.color.olive,
                            context.getResources().getString(R.string.S_REPORT_CARD_MENU),
                            ReportCardActivity.class);

                case "Competition Test":
                    return new ActionMenu(1, R.string.ssms_icon_bank, -1, R.color.orange,
                            context.getResources().getString(R.string.S_COMPETITION_TEST_MENU),
                            CompetitionTestActivity.class);

                case "Bus Location":
                    return new ActionMenu(0, R.string.ssms_icon_map, -1, R.color.maroon,
                            context.getResources().getString(R.string.S_BUS_LOCATION_MENU),
                            VehicleTrackerActivity.class);

                case "Bus Tracking":
                    return new ActionMenu(0, R.string.ssms_icon_map, -1, R.color.maroon,
                            context.getResources().getString(R.string.S_BUS_TRACKING_MENU),
                            AllVehicleTrackerActivity.class);

                // Syllabus reuses the downloads drawable, as All Downloads does further down.
                case "Syllabus":
                    return new ActionMenu(1, -1, R.drawable.downloads, R.color.blue_texture,
                            context.getResources().getString(R.string.S_SYLLABUS_MENU),
                            SyllabusActivity.class);

                case "Classwork":
                    return new ActionMenu(1, -1, R.drawable.homework, R.color.teal_texture,
                            context.getResources().getString(R.string.S_CLASSWORK_MENU),
                            ClassWorkActivity.class);

                case "Media Gallery":
                    return new ActionMenu(1, -1, R.drawable.media_gallery, R.color.material_red_600,
                            context.getResources().getString(R.string.S_MEDIA_GALLERY_MENU),
                            MediaActivity.class);

                case "All Downloads":
                    return new ActionMenu(1, -1, R.drawable.downloads, R.color.material_blue_400,
                            context.getResources().getString(R.string.S_ALL_DOWNLOADS_MENU),
                            AllDownloadsActivity.class);

                // Student Attendance opens the attendance summary screen, not the
                // StudentAttendanceActivity that the "Attendance" card opens.
                case "Student Attendance":
                    return new ActionMenu(1, R.string.ssms_icon_attendance, -1, R.color.material_blue_800,
                            context.getResources().getString(R.string.S_STUDENT_ATTENDANCE_MENU),
                            StudentAttendanceSummaryActivity.class);

                case "Help Desk":
                    return new ActionMenu(1, R.string.ssms_icon_help, -1, R.color.material_light_blue_700,
                            context.getResources().getString(R.string.S_HELP_DESK_MENU),
                            HelpDeskActivity.class);

                case "Gate Pass":
                    return new ActionMenu(1, -1, R.drawable.gate_pass, R.color.olive,
                            context.getResources().getString(R.string.S_GATE_PASS_MENU),
                            GatePassActivity.class);

                // The only card that supplies both a glyph and a drawable.
                case "Online Fee Pay":
                    return new ActionMenu(0, R.string.ssms_icon_fee_paid, R.drawable.payment_icon, R.color.aqua,
                            "Pay Fee",
                            OnlineFeePaymentActivity.class);

                case "Staff On Leave":
                    return new ActionMenu(1, -1, R.drawable.staff_on_leave, R.color.blue_texture,
                            context.getResources().getString(R.string.S_STAFF_ON_LEAVE_MENU),
                            StaffOnLeaveActivity.class);

                case "Facebook":
                    return new ActionMenu(1, -1, R.drawable.ic_f_logo_color, R.color.blue_texture,
                            context.getResources().getString(R.string.FACEBOOK_MENU),
                            FacebookActivity.class);

                case "YouTube":
                    return new ActionMenu(1, -1, R.drawable.youtube_social_circle_red, R.color.red_texture,
                            context.getResources().getString(R.string.YOUTUBE_MENU),
                            YouTubeActivity.class);

                case "Website":
                    return new ActionMenu(1, R.string.ssms_icon_web, -1, R.color.blue_texture,
                            context.getResources().getString(R.string.S_WEBSITE_MENU),
                            WebsiteActivity.class);

                case "Instagram":
                    return new ActionMenu(1, -1, R.drawable.ic_ig_gradiant, R.color.blue_texture,
                            context.getResources().getString(R.string.S_INSTAGRAM_MENU),
                            InstagramActivity.class);

                case "Enquiry":
                    return new ActionMenu(1, -1, R.drawable.compose_icon_2, R.color.green,
                            context.getResources().getString(R.string.S_ENQUIRY_MENU),
                            EnquiryActivity.class);

                case "Classmates":
                    return new ActionMenu(1, -1, R.drawable.classmates, R.color.green,
                            context.getResources().getString(R.string.S_MY_CLASSMATES_MENU),
                            ClassmatesActivity.class);

                case "Library":
                    return new ActionMenu(1, -1, R.drawable.ic_book_shelf, R.color.green,
                            context.getResources().getString(R.string.S_MY_LIBRARY_BOOKS_MENU),
                            LibraryBooksActivity.class);

                case "WebLink":
                    return new ActionMenu(1, -1, R.drawable.ic_open_in_new_black_24dp, R.color.blue,
                            context.getResources().getString(R.string.WEB_LINK),
                            WeblinkActivity.class);
            }
        }
        // Unknown names land here, and getActionMenus skips them.
        return null;
    }

    /**
     * Returns an empty SparseArray, with neither key 0 nor key 1, when there are no settings or no
     * menu array, so get(0) then returns null. When a menu array is present, both keys are always
     * set, even if their lists are empty.
     */
    public static SparseArray<ArrayList<ActionMenu>> getActionMenus(Context context) {
        AppSetting appSetting = Util.getAppSetting(context);
        if (appSetting != null && appSetting.getMenus() != null) {
            return getActionMenus(context, appSetting.getMenus());
        }
        return new SparseArray<>();
    }

    /**
     * Splits the settings menus into two card lists, keyed 0 and 1, by each ActionMenu's position.
     * Position 0 goes only to key 0, position 2 goes to both, and 1 or any other value goes to key
     * 1. For menus at positions 0, 2 and 1 the result is key 0 = [first, second] and key 1 =
     * [second, third]. Unknown names and menus with a since_version above 1075 are skipped, and
     * both lists keep settings order.
     */
    private static SparseArray<ArrayList<ActionMenu>> getActionMenus(Context context, Menu[] menus) {
        ArrayList<ActionMenu> actionMenus = new ArrayList<>();
        ArrayList<ActionMenu> twoCardActionMenus = new ArrayList<>();
        for (Menu menu : menus) {
            ActionMenu actionMenu = getActionMenu(context, menu.getName());
            if (actionMenu != null && menu.getSince_version() <= 1075) {
                // A dummy menu keeps its card but loses its class, and carries the settings
                // message instead.
                if (menu.isDummy()) {
                    actionMenu.setClazz(null);
                    actionMenu.setMessage(menu.getMessage());
                }
                // The settings title overrides the built-in one only when it is non-empty.
                if (menu.getTitle() != null && menu.getTitle().length() > 0) {
                    actionMenu.setTitle(menu.getTitle());
                }
                // getIdentifier looks up the icon name among this package's drawables and returns
                // 0 when there is none. A misspelled icon name therefore replaces the default
                // drawable with 0 rather than keeping the default.
                if (!TextUtils.isEmpty(menu.getIconName())) {
                    actionMenu.setDrawable(context.getResources().getIdentifier(menu.getIconName(), "drawable", context.getPackageName()));
                }
                // Options are attached to every card, null included. Along with title, drawable,
                // message and class, they are the per-menu data the card carries.
                actionMenu.setOptions(menu.getOptions());
                // getPosition alone decides the bucket. Its value comes from the ActionMenu that
                // getActionMenu built.
                switch (actionMenu.getPosition()) {
                    case 0:
                        twoCardActionMenus.add(actionMenu);
                        break;
                    case 2:
                        twoCardActionMenus.add(actionMenu);
                        // A position-2 card is the same object in both lists, so changing it
                        // through one list also changes it in the other.
                        actionMenus.add(actionMenu);
                        break;
                    case 1:
                    default:
                        actionMenus.add(actionMenu);
                        break;
                }
            }
        }
        // key 0: positions 0 and 2; key 1: every position except 0
        SparseArray<ArrayList<ActionMenu>> actionMenuSparseArray = new SparseArray<>();
        actionMenuSparseArray.append(0, twoCardActionMenus);
        actionMenuSparseArray.append(1, actionMenus);
        return actionMenuSparseArray;
    }


    /**
     * Gives each notification in the list one of six birthday frames, each chosen at random on its
     * own, so two notifications can get the same frame. The frame list is built on the first call
     * and shared afterwards. An empty list only triggers that setup, and the list must not be
     * null, since the loop iterates it.
     */
    public static void updateBirthdayFrames(List<Notification> birthdayNotifications) {
        if (birthdayFrames == null) {
            birthdayFrames = new ArrayList<>();
            // Each entry pairs a layout with the drawable of the same frame number.
            birthdayFrames.add(new BirthdayAlert(R.layout.bday_frame1, R.drawable.bday_frame1));
            birthdayFrames.add(new BirthdayAlert(R.layout.bday_frame2, R.drawable.bday_frame2));
            birthdayFrames.add(new BirthdayAlert(R.layout.bday_frame3, R.drawable.bday_frame3));
            birthdayFrames.add(new BirthdayAlert(R.layout.bday_frame4, R.drawable.bday_frame4));
            birthdayFrames.add(new BirthdayAlert(R.layout.bday_frame5, R.drawable.bday_frame5));
            birthdayFrames.add(new BirthdayAlert(R.layout.bday_frame6, R.drawable.bday_frame6));
        }
        // A new Random is made on each call. nextInt(size) yields 0 to 5, an index into the six
        // frames.
        Random random = new Random();
        for (Notification n : birthdayNotifications) {
            n.setBirthdayAlert(birthdayFrames.get(random.nextInt(birthdayFrames.size())));
        }
    }
}
