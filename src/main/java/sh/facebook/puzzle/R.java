package sh.facebook.puzzle;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int backgroundColor=0x7f010002;
        public static final int keywords=0x7f010005;
        public static final int primaryTextColor=0x7f010003;
        public static final int refreshInterval=0x7f010006;
        public static final int secondaryTextColor=0x7f010004;
    }
    public static final class drawable {
        public static final int bodybg=0x7f020000;
        public static final int btgb=0x7f020001;
        public static final int btn_blue_bg=0x7f020002;
        public static final int btn_gallery=0x7f020003;
        public static final int btn_gallery_press=0x7f020004;
        public static final int btn_gallery_xml=0x7f020005;
        public static final int btn_play=0x7f020006;
        public static final int btn_play_press=0x7f020007;
        public static final int btn_play_xml=0x7f020008;
        public static final int control_bg=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int levelautop=0x7f02000b;
        public static final int levelnext=0x7f02000c;
        public static final int levelprev=0x7f02000d;
        public static final int levelrestart=0x7f02000e;
        public static final int levelviewpic=0x7f02000f;
        public static final int more_down=0x7f020010;
        public static final int more_up=0x7f020011;
        public static final int p_001=0x7f020012;
        public static final int p_002=0x7f020013;
        public static final int p_003=0x7f020014;
        public static final int p_004=0x7f020015;
        public static final int p_005=0x7f020016;
        public static final int p_006=0x7f020017;
        public static final int p_007=0x7f020018;
        public static final int p_008=0x7f020019;
        public static final int p_009=0x7f02001a;
        public static final int p_010=0x7f02001b;
        public static final int p_011=0x7f02001c;
        public static final int p_012=0x7f02001d;
        public static final int p_013=0x7f02001e;
        public static final int p_014=0x7f02001f;
        public static final int p_015=0x7f020020;
        public static final int p_016=0x7f020021;
        public static final int p_017=0x7f020022;
        public static final int p_018=0x7f020023;
        public static final int p_019=0x7f020024;
        public static final int p_020=0x7f020025;
        public static final int p_021=0x7f020026;
        public static final int p_022=0x7f020027;
        public static final int p_023=0x7f020028;
        public static final int p_024=0x7f020029;
        public static final int p_025=0x7f02002a;
        public static final int p_026=0x7f02002b;
        public static final int p_027=0x7f02002c;
        public static final int p_028=0x7f02002d;
        public static final int p_029=0x7f02002e;
        public static final int p_030=0x7f02002f;
        public static final int p_031=0x7f020030;
        public static final int p_032=0x7f020031;
        public static final int p_033=0x7f020032;
        public static final int p_034=0x7f020033;
        public static final int p_035=0x7f020034;
        public static final int p_036=0x7f020035;
        public static final int p_037=0x7f020036;
        public static final int p_038=0x7f020037;
        public static final int p_039=0x7f020038;
        public static final int p_040=0x7f020039;
        public static final int p_041=0x7f02003a;
        public static final int p_042=0x7f02003b;
        public static final int p_043=0x7f02003c;
        public static final int p_044=0x7f02003d;
        public static final int p_045=0x7f02003e;
        public static final int p_046=0x7f02003f;
        public static final int p_047=0x7f020040;
        public static final int p_048=0x7f020041;
        public static final int p_049=0x7f020042;
        public static final int p_050=0x7f020043;
        public static final int p_051=0x7f020044;
        public static final int p_052=0x7f020045;
        public static final int p_053=0x7f020046;
        public static final int p_054=0x7f020047;
        public static final int p_055=0x7f020048;
        public static final int p_056=0x7f020049;
        public static final int p_057=0x7f02004a;
        public static final int p_058=0x7f02004b;
        public static final int p_059=0x7f02004c;
        public static final int p_060=0x7f02004d;
        public static final int p_061=0x7f02004e;
        public static final int p_062=0x7f02004f;
        public static final int wh=0x7f020050;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int ItemImage=0x7f050006;
        public static final int btnCurrentLevel=0x7f050023;
        public static final int btnnext=0x7f050017;
        public static final int btnsave=0x7f050016;
        public static final int btnshare=0x7f050014;
        public static final int btnwp=0x7f050015;
        public static final int content_text=0x7f050009;
        public static final int expandable_list_view=0x7f05000a;
        public static final int gridview=0x7f05002a;
        public static final int ibMore=0x7f050010;
        public static final int imageButton1=0x7f050004;
        public static final int imageButton2=0x7f050005;
        public static final int imgBtnAutoPuzzle=0x7f05001c;
        public static final int imgBtnNextLevel=0x7f05001e;
        public static final int imgBtnPrevLevel=0x7f05001a;
        public static final int imgBtnRestarLevel=0x7f05001d;
        public static final int imgBtnViewPic=0x7f05001b;
        public static final int imgViewPic=0x7f05002d;
        public static final int layout_013=0x7f050008;
        public static final int layout_013_linear=0x7f050007;
        public static final int linearLayout1=0x7f050021;
        public static final int llHeader=0x7f05001f;
        public static final int llMain=0x7f050018;
        public static final int llViewCountInfo=0x7f05002b;
        public static final int llad=0x7f05000b;
        public static final int lladlayer=0x7f05000e;
        public static final int llcontrol=0x7f050019;
        public static final int llfinish=0x7f05000f;
        public static final int relInfo=0x7f050020;
        public static final int relTitle=0x7f05000c;
        public static final int relativeLayout2=0x7f050025;
        public static final int tvAppName=0x7f05000d;
        public static final int tvLevelCounts=0x7f050024;
        public static final int tvLevelMoveInfo=0x7f050027;
        public static final int tvLevelMoveName=0x7f050026;
        public static final int tvLevelName=0x7f050022;
        public static final int tvLevelTimeInfo=0x7f050029;
        public static final int tvLevelTimeName=0x7f050028;
        public static final int tvViewCount=0x7f05002c;
        public static final int tvscoremove=0x7f050012;
        public static final int tvscorename=0x7f050011;
        public static final int tvscoretime=0x7f050013;
    }
    public static final class layout {
        public static final int cover=0x7f030000;
        public static final int gallery_item=0x7f030001;
        public static final int group_bar=0x7f030002;
        public static final int levelselect=0x7f030003;
        public static final int main=0x7f030004;
        public static final int picgallery=0x7f030005;
        public static final int viewpic=0x7f030006;
    }
    public static final class raw {
        public static final int cover=0x7f040000;
    }
    public static final class string {
        public static final int alertexit=0x7f060016;
        public static final int alertexitreview=0x7f060018;
        public static final int alertfinishallnotcontinue=0x7f06000c;
        public static final int alertfinishlevel=0x7f060011;
        public static final int alertisfirstnotprev=0x7f06000f;
        public static final int alertnotfinishnotcontinue=0x7f06000e;
        public static final int alertnotselectnotfinishlevel=0x7f06000d;
        public static final int alertoverviewcount=0x7f060010;
        public static final int alertsavefail=0x7f060013;
        public static final int alertsavesecc=0x7f060012;
        public static final int app_name=0x7f060000;
        public static final int continuenext=0x7f060002;
        public static final int countStep=0x7f060006;
        public static final int countTimer=0x7f060005;
        public static final int gamestartui_gallery=0x7f06001e;
        public static final int gamestartui_play=0x7f06001d;
        public static final int installinfo=0x7f060017;
        public static final int level=0x7f060007;
        public static final int levelmove=0x7f060008;
        public static final int leveltime=0x7f060009;
        public static final int review=0x7f060019;
        public static final int savescard=0x7f060004;
        public static final int scoremove=0x7f06001c;
        public static final int scorename=0x7f06001a;
        public static final int scoretime=0x7f06001b;
        public static final int selectlevel=0x7f06000a;
        public static final int selectlevelinfoformat=0x7f06000b;
        public static final int share=0x7f060001;
        public static final int sharecontent=0x7f060015;
        public static final int sharetitle=0x7f060014;
        public static final int wallpaper=0x7f060003;
    }
    public static final class style {
        public static final int dialog=0x7f070000;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
        public static final int[] com_admob_android_ads_AdView={
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006
        };
        public static final int[] com_google_ads_AdView={
            0x7f010000, 0x7f010001
        };
    };
}
