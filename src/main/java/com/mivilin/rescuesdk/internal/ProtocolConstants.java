/*
 * Holds string and integer compile-time constants. The Java compiler copies these into every class
 * that reads them, so a changed value reaches those classes only after they are recompiled.
 * Marking a String constant with Capability is the only thing that puts its value into the set
 * getActionNames builds by reflection. The field's name, its prefix and its position in the file
 * play no part, and integer constants are never collected.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Protocol constants.
 */
public final class ProtocolConstants {
    /**
     * Capability-marked, so "ACTION.BatteryInfo" is in the getActionNames set; dropping the
     * annotation removes it from that set without any compile error.
     */
    @Capability
    public static final String ACTION_BATTERY_INFO = "ACTION.BatteryInfo";
    @Capability
    public static final String ACTION_LINE_INFO = "ACTION.LineInfo";
    @Capability
    public static final String ACTION_DRIVE_LIST = "ACTION.DriveList";
    /**
     * These constants carry no Capability mark, so their values stay out of getActionNames despite
     * sharing the ACTION. prefix.
     */
    public static final String ACTION_EVT_DASH = "ACTION.EvtDash";
    public static final String ACTION_EVT_DUMP = "ACTION.EvtDump";
    public static final String ACTION_EVT_INFO = "ACTION.EvtInfo";
    public static final String ACTION_TASK_LIST = "ACTION.TaskList";
    /**
     * A different value from ACTION_DRIVE_LIST ("ACTION.DriveList"); only that one is marked and
     * collected.
     */
    public static final String ACTION_DRV_LIST = "ACTION.DrvList";
    public static final String ACTION_SESS_TOKEN = "ACTION.SessToken";
    public static final String ACTION_AUTO_RUN = "ACTION.AutoRun";
    @Capability
    public static final String ACTION_APP_LIST = "ACTION.AppList";
    /**
     * Unmarked through ACTION_BB_APP_LIST, so ACTION_APP_LIST above is collected but
     * ACTION_BB_APP_LIST is not.
     */
    public static final String ACTION_STARTUP_LIST = "ACTION.StartupList";
    public static final String ACTION_EXTENSIONS = "ACTION.Extensions";
    public static final String ACTION_LOGIN_ITEMS = "ACTION.LoginItems";
    public static final String ACTION_BB_SERVICE_BOOK = "ACTION.BBServiceBook";
    public static final String ACTION_BB_MODULES = "ACTION.BBModules";
    public static final String ACTION_BB_PROC_LIST = "ACTION.BBProcList";
    public static final String ACTION_BB_APP_LIST = "ACTION.BBAppList";
    /**
     * Every constant from here through ACTION_OS_INFO is marked and collected.
     */
    @Capability
    public static final String ACTION_LOG_CAT = "ACTION.LogCat";
    @Capability
    public static final String ACTION_STORAGE = "ACTION.Storage";
    @Capability
    public static final String ACTION_L1_APP_IDS = "ACTION.L1AppIDs";
    @Capability
    public static final String ACTION_L1_BATTERY = "ACTION.L1Battery";
    @Capability
    public static final String ACTION_L1_SYSTEM = "ACTION.L1System";
    @Capability
    public static final String ACTION_L1_MOBILE_NETWORK = "ACTION.L1MobileNetwork";
    @Capability
    public static final String ACTION_L1_CONNECTION = "ACTION.L1Connection";
    @Capability
    public static final String ACTION_L1_PROPS = "ACTION.L1Props";
    @Capability
    public static final String ACTION_L1_SET_WIFI = "ACTION.L1SetWifi";
    @Capability
    public static final String ACTION_L1_SET_APN = "ACTION.L1SetAPN";
    @Capability
    public static final String ACTION_L1_SET_AUTOBRIGHTNESS = "ACTION.L1SetAutobrightness";
    @Capability
    public static final String ACTION_L1_SET_BLUETOOTH = "ACTION.L1SetBluetooth";
    @Capability
    public static final String ACTION_L1_SET_GPS = "ACTION.L1SetGPS";
    @Capability
    public static final String ACTION_L1_SET_WEB_SHORTCUT = "ACTION.L1SetWebShortcut";
    @Capability
    public static final String ACTION_L1_SET_SCREEN_TIMEOUT = "ACTION.L1SetScreenTimeout";
    @Capability
    public static final String ACTION_EMAIL_ACCOUNTS = "ACTION.EmailAccounts";
    @Capability
    public static final String ACTION_ADMIN_MODE = "ACTION.AdminMode";
    @Capability
    public static final String ACTION_OS_INFO = "ACTION.OSInfo";
    /**
     * Unmarked, while ACTION_MEM_INFO right after it is marked, so only "ACTION.MemInfo" is
     * collected.
     */
    public static final String ACTION_CPU_INFO = "ACTION.CPUInfo";
    @Capability
    public static final String ACTION_MEM_INFO = "ACTION.MemInfo";
    /**
     * Plain keys with no mark; none of these reach getActionNames.
     */
    public static final String DEVICE_CONFIG = "DeviceConfig";
    public static final String DEVICE_CONFIG_WIFI = "DeviceConfigWifi";
    public static final String DEVICE_CONFIG_BT = "DeviceConfigBT";
    public static final String DEVICE_CONFIG_APN = "DeviceConfigAPN";
    public static final String APN_MCC = "APNMCC";
    public static final String APN_MNC = "APNMNC";

    /**
     * Collected even though its value has no ACTION. prefix, because selection goes by the
     * annotation alone.
     */
    @Capability
    public static final String CAPTURE_LOG = "CaptureLog";
    public static final String MANUAL_CHAT = "ManualChat";
    public static final String NO_VISUAL_EFFECTS = "NoVisualEffects";
    /**
     * These values are lower case, and String.equals is case-sensitive, so a caller comparing with
     * equals must match this exact spelling.
     */
    public static final String ENABLED = "enabled";
    public static final String DISABLED = "disabled";
    public static final String IN_PROGRESS = "inprogress";
    public static final String ADMIN_NEEDED = "admin_needed";
    public static final String OS = "OS";
    public static final String WIN_9X = "Win9x";
    public static final String WIN_NT = "WinNT";
    public static final String WIN_MOBILE = "WinMobile";
    public static final String MAC = "MAC";
    public static final String SYMBIAN = "Symbian";
    public static final String BLACKBERRY = "BlackBerry";
    public static final String ANDROID = "Android";
    public static final String CCK_MSP = "CckMsp";
    public static final String CCK_PASSCODE = "CckPasscode";
    /**
     * RC, DV, MEDIA_STREAM, FM and the six ACTION constants from ACTION_KILL_PROCESS to
     * ACTION_SVC_LIST are all marked; AUTO_LOGON among them is not.
     */
    @Capability
    public static final String RC = "RC";
    @Capability
    public static final String DV = "DV";
    @Capability
    public static final String MEDIA_STREAM = "MediaStream";
    @Capability
    public static final String FM = "FM";
    @Capability
    public static final String ACTION_KILL_PROCESS = "ACTION.KillProcess";
    public static final String AUTO_LOGON = "AutoLogon";
    @Capability
    public static final String ACTION_UNINSTALL_APP = "ACTION.UninstallApp";
    @Capability
    public static final String ACTION_LAUNCH_APP = "ACTION.LaunchApp";
    @Capability
    public static final String ACTION_LAUNCH_SHORTCUT = "ACTION.LaunchShortcut";
    @Capability
    public static final String ACTION_PROC_LIST = "ACTION.ProcList";
    @Capability
    public static final String ACTION_SVC_LIST = "ACTION.SvcList";
    /**
     * Unmarked, whereas PUSH_CUSTOMER_SURVEY further down is marked and collected.
     */
    public static final String CUSTOMER_SURVEY = "CustomerSurvey";

    /**
     * The OS and AMT version keys are unmarked and never collected.
     */
    public static final String OS_64_BIT = "OS64Bit";
    public static final String OS_NAME = "OS.NAME";
    public static final String OS_VER = "OS.VER";
    public static final String OS_BASEBAND_NUMBER = "OS.BASEBANDNUMBER";
    public static final String OS_BUILD_NUMBER = "OS.BUILDNUMBER";

    public static final String OS_VER_MAJOR = "OSVerMajor";
    public static final String OS_VER_MINOR = "OSVerMinor";
    public static final String OS_VER_BUG_FIX = "OSVerBugFix";
    public static final String OS_VER_BUILD = "OSVerBuild";
    public static final String AMT_VER_MAJOR = "AMTVerMajor";
    public static final String AMT_VER_MINOR = "AMTVerMinor";
    public static final String AMT_VER_BUILD = "AMTVerBuild";
    public static final String AMT_VER_HOT_FIX = "AMTVerHotFix";

    @Capability
    public static final String PUSH_CUSTOMER_SURVEY = "PushCustomerSurvey";
    /**
     * None of the constants from here through EMBEDDED_SCRIPT are marked.
     */
    public static final String LAA = "LAA";
    public static final String MODE = "Mode";
    public static final String EVT_APPLICATION = "EVT.Application";
    public static final String EVT_SECURITY = "EVT.Security";
    public static final String EVT_SYSTEM = "EVT.System";
    public static final String REBOOT_NORMAL = "REBOOT.Normal";
    public static final String REBOOT_HARD = "REBOOT.Hard";
    public static final String REBOOT_SAFE = "REBOOT.Safe";
    public static final String DEPLOY_SCRIPT = "DEPLOY.Script";
    public static final String DEPLOY_CC = "DEPLOY.CC";
    public static final String TWO_WAY_RC = "TwoWayRC";
    public static final String TECH_COLLAB = "TechCollab";
    public static final String AMT_CONTRACTS = "AMTContracts";
    public static final String DEVICE_MANUFACTURER = "DEVICE.MANUFACTURER";
    public static final String DEVICE_MODEL = "DEVICE.MODEL";
    public static final String DEVICE_TYPE = "DeviceType";
    public static final String STANDALONE = "Standalone";
    public static final String SERVICE = "Service";
    public static final String RESTRICTED = "Restricted";
    public static final String ADMIN = "Admin";
    public static final String R_ADMIN = "RAdmin";
    public static final String USER = "User";
    public static final String CC = "CC";
    public static final String UNATTENDED = "Unattended";
    public static final String AMT = "AMT";
    public static final String UAC = "UAC";
    public static final String MY_AGENT = "MyAgent";
    public static final String EMBEDDED_SCRIPT = "EmbeddedScript";
    // Numeric codes; the values of each group start at 0.
    public static final int GROUP1_0 = 0;
    /**
     * Integer codes of several groups are interleaved here. Values repeat across groups (GROUP5_3
     * and GROUP1_3 are both 3), so a value only has meaning together with its group. Declaration
     * order has no effect on the values.
     */
    public static final int GROUP5_3 = 3;
    public static final int GROUP1_2 = 2;
    public static final int GROUP5_4 = 4;
    public static final int GROUP1_3 = 3;
    public static final int GROUP5_5 = 5;
    public static final int GROUP1_4 = 4;
    /**
     * Group 6 runs from 0 to 6, and group 7, interleaved with group 1, runs from 0 to 2.
     */
    public static final int GROUP6_0 = 0;
    public static final int GROUP1_5 = 5;
    public static final int GROUP6_1 = 1;
    public static final int GROUP1_6 = 6;
    public static final int GROUP6_2 = 2;
    public static final int GROUP1_7 = 7;
    public static final int GROUP6_3 = 3;
    public static final int GROUP1_8 = 8;
    public static final int GROUP6_4 = 4;
    public static final int GROUP1_9 = 9;
    public static final int GROUP6_5 = 5;
    public static final int GROUP1_10 = 10;
    public static final int GROUP6_6 = 6;
    public static final int GROUP1_11 = 11;
    public static final int GROUP7_0 = 0;
    public static final int GROUP1_12 = 12;
    public static final int GROUP7_1 = 1;
    public static final int GROUP1_13 = 13;
    public static final int GROUP7_2 = 2;
    /**
     * String keys placed among the integer groups; they are unmarked, so they are not collected.
     */
    public static final String NICK = "Nick";
    public static final String LANGUAGE = "Language";
    public static final String CONNECTION_TYPE = "ConnectionType";
    public static final String INITIAL_CHAT_STATE = "InitialChatState";
    public static final int GROUP2_0 = 0;
    public static final int GROUP2_1 = 1;
    public static final int GROUP2_2 = 2;
    public static final int GROUP3_0 = 0;
    /**
     * Marked and collected even though it sits among integer constants, because getActionNames
     * scans every declared field regardless of position.
     */
    @Capability
    public static final String FILE_RECV = "FileRecv";
    public static final int GROUP3_2 = 2;
    public static final int GROUP3_3 = 3;
    public static final int GROUP3_4 = 4;
    public static final int GROUP3_5 = 5;
    public static final int GROUP4_0 = 0;
    public static final int GROUP4_1 = 1;
    /**
     * GROUP5_0 to GROUP5_2 are declared here, apart from GROUP5_3 to GROUP5_5 near the start of
     * the integer block.
     */
    public static final int GROUP5_0 = 0;
    public static final int GROUP5_1 = 1;
    public static final int GROUP5_2 = 2;
    /**
     * The last marked constant; with it the collected set holds 37 distinct values.
     */
    @Capability
    public static final String L1_DASHBOARD = "L1Dashboard";

    /**
     * Collects the values of the String constants annotated with {@link Capability}.
     *
     * @return the annotated constant values.
     */
    public static Set<String> getActionNames() {
        // A HashSet, so iteration order is unspecified, and equal values from different fields
        // would appear only once.
        final Set<String> ret = new HashSet<String>();

        // getDeclaredFields lists only this class's own fields, in no guaranteed order, including
        // the int fields filtered out next.
        for (Field f : ProtocolConstants.class.getDeclaredFields()) {
            // The exact String type is required, so int constants are skipped even if marked;
            // isAnnotationPresent sees Capability only if it is retained at runtime.
            if (f.getType().equals(String.class)
                    && f.isAnnotationPresent(Capability.class)) {
                try {
                    // All fields are static, so get ignores the null receiver, and they are
                    // public, so the access check passes.
                    ret.add((String) f.get(null));
                } catch (IllegalAccessException e) {
                    // can't happen
                }
            }
        }

        return ret;
    }
}
