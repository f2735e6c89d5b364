package in.co.obtato.application;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int anticlockwise_big = 2130771980;
        public static final int blink = 2130771981;
        public static final int blinkslow = 2130771982;
        public static final int bouncedown = 2130771983;
        public static final int bounceup = 2130771984;
        public static final int clockwise_big = 2130771997;
        public static final int clockwise_small = 2130771998;
        public static final int fadein = 2130772003;
        public static final int fadeout = 2130772004;
        public static final int falling_flowers_animation = 2130772005;
        public static final int lamp_rotation_animation = 2130772007;
        public static final int move = 2130772018;
        public static final int overshoot_left = 2130772022;
        public static final int overshoot_left_delayed = 2130772023;
        public static final int overshoot_right = 2130772024;
        public static final int overshoot_up = 2130772025;
        public static final int rotate = 2130772026;
        public static final int scale = 2130772027;
        public static final int scale_in = 2130772028;
        public static final int scale_out = 2130772029;
        public static final int slide = 2130772030;
        public static final int slide_to_left = 2130772031;
        public static final int slide_to_right = 2130772032;

        private anim() {
        }
    }

    public static final class animator {
        public static final int fragment_fade_in = 2130837511;
        public static final int fragment_slide_left_enter = 2130837514;
        public static final int fragment_slide_left_exit = 2130837515;
        public static final int fragment_slide_right_enter = 2130837516;
        public static final int fragment_slide_right_exit = 2130837517;

        private animator() {
        }
    }

    public static final class array {
        public static final int bend_diameter_entries = 2130903040;
        public static final int cs_thickness_list = 2130903041;
        public static final int databaseFiles = 2130903042;
        public static final int length_units = 2130903043;
        public static final int pressure_design_construction_types = 2130903044;
        public static final int pressure_design_moc_array = 2130903045;
        public static final int pressure_design_npd_List = 2130903046;
        public static final int pressure_units = 2130903047;
        public static final int ss_thickness_list = 2130903048;
        public static final int temperature_units = 2130903049;
        public static final int thickness_units = 2130903050;
        public static final int uc_area_units = 2130903051;
        public static final int uc_categories = 2130903052;
        public static final int uc_data_storage = 2130903053;
        public static final int uc_data_transfer = 2130903054;
        public static final int uc_energy = 2130903055;
        public static final int uc_frequency = 2130903056;
        public static final int uc_fuel_efficiency = 2130903057;
        public static final int uc_length = 2130903058;
        public static final int uc_mass = 2130903059;
        public static final int uc_plane_angle = 2130903060;
        public static final int uc_pressure = 2130903061;
        public static final int uc_speed = 2130903062;
        public static final int uc_temperature = 2130903063;
        public static final int uc_time = 2130903064;
        public static final int uc_volume = 2130903065;

        private array() {
        }
    }

    public static final class attr {
        public static final int fitv_defaultInput = 2130969048;
        public static final int fitv_hintMessage = 2130969049;
        public static final int fitv_inputPrefix = 2130969050;
        public static final int fiub_defaultInput = 2130969051;
        public static final int fiub_hintMessage = 2130969052;
        public static final int fiub_spinnerEntries = 2130969053;
        public static final int ftsh_spinnerEntries = 2130969105;
        public static final int ftsh_title = 2130969106;
        public static final int message = 2130969371;

        private attr() {
        }
    }

    public static final class color {
        public static final int ad_banner_background = 2131099675;
        public static final int butterPaper = 2131099692;
        public static final int calculatorButtonColor = 2131099695;
        public static final int colorAccent = 2131099700;
        public static final int colorDarkGrey = 2131099701;
        public static final int colorDivider = 2131099702;
        public static final int colorError = 2131099703;
        public static final int colorFormsBG = 2131099704;
        public static final int colorIcons = 2131099705;
        public static final int colorInputBg = 2131099706;
        public static final int colorLightGrey = 2131099707;
        public static final int colorPrimary = 2131099708;
        public static final int colorPrimaryDark = 2131099709;
        public static final int colorPrimaryLight = 2131099710;
        public static final int colorRoundedBoxBorder = 2131099711;
        public static final int colorTextBg = 2131099712;
        public static final int colorWebViewBG = 2131099713;
        public static final int colorWhite = 2131099714;
        public static final int colorYellow = 2131099715;
        public static final int dimViewBG = 2131099765;
        public static final int drawerIconColor = 2131099770;
        public static final int fabIconColor = 2131099773;
        public static final int facebookBg = 2131099774;
        public static final int frontGridIconDark = 2131099777;
        public static final int frontGridIconLight = 2131099778;
        public static final int googleBg = 2131099779;
        public static final int primaryText = 2131100306;
        public static final int secondaryText = 2131100317;
        public static final int selectedRowHighlightColor = 2131100322;
        public static final int splashAppNameColor = 2131100323;
        public static final int splashScreenBG = 2131100324;
        public static final int staticTextViewBG = 2131100325;
        public static final int twitterBg = 2131100334;
        public static final int updateAppButtonBG = 2131100335;

        private color() {
        }
    }

    public static final class drawable {
        public static final int about = 2131230844;
        public static final int add_button = 2131230845;
        public static final int adpc_drawer = 2131230848;
        public static final int progress_bar_vector = 2131230846;
        public static final int all_done = 2131230849;
        public static final int app_bg = 2131230850;
        public static final int app_front = 2131230851;
        public static final int appgradientbg = 2131230852;
        public static final int backrepeat = 2131230855;
        public static final int belt = 2131230856;
        public static final int belt_cross = 2131230857;
        public static final int big_pully = 2131230858;
        public static final int blog_color = 2131230859;
        public static final int blog_drawer = 2131230860;
        public static final int box_border = 2131230861;
        public static final int box_border_dark = 2131230862;
        public static final int box_border_thick = 2131230863;
        public static final int box_border_thick_white = 2131230864;
        public static final int box_border_white = 2131230865;
        public static final int buy_36dp = 2131230875;
        public static final int buy_drawer = 2131230876;
        public static final int calculator_36dp = 2131230877;
        public static final int cancel_24dp = 2131230878;
        public static final int chat_36dp = 2131230879;
        public static final int chat_drawer = 2131230880;
        public static final int chat_login_icon = 2131230881;
        public static final int chat_message_bg = 2131230882;
        public static final int chat_message_border = 2131230883;
        public static final int check_box_36dp = 2131230884;
        public static final int coala = 2131230885;
        public static final int code_name = 2131230886;
        public static final int comment_white = 2131230888;
        public static final int database_error_01 = 2131230910;
        public static final int database_error_02 = 2131230911;
        public static final int database_error_03 = 2131230912;
        public static final int database_error_04 = 2131230913;
        public static final int database_error_05 = 2131230914;
        public static final int database_error_06 = 2131230915;
        public static final int database_error_animation = 2131230916;
        public static final int database_error_avd = 2131230917;
        public static final int default_profile = 2131230918;
        public static final int developer_name = 2131230924;
        public static final int drawer_header_gradient = 2131230925;
        public static final int fab_add_down = 2131230926;
        public static final int fab_add_up = 2131230927;
        public static final int fab_delete = 2131230928;
        public static final int fab_share_down = 2131230929;
        public static final int fab_share_up = 2131230930;
        public static final int facebook_group_color = 2131230931;
        public static final int facebook_group_drawer = 2131230932;
        public static final int facebook_page_color = 2131230933;
        public static final int facebook_page_drawer = 2131230934;
        public static final int facebook_white = 2131230935;
        public static final int feedback_drawer = 2131230936;
        public static final int feedback_white = 2131230937;
        public static final int formula = 2131230938;
        public static final int front_header = 2131230939;
        public static final int google_play_store = 2131230940;
        public static final int ic_baseline_comment_24 = 2131230945;
        public static final int ic_baseline_notes_24 = 2131230946;
        public static final int ic_baseline_share_24 = 2131230947;
        public static final int ic_empty = 2131230950;
        public static final int ic_launcher_background = 2131230952;
        public static final int img_border = 2131230963;
        public static final int instagram_color = 2131230964;
        public static final int instagram_drawer = 2131230965;
        public static final int leftarrow = 2131230966;
        public static final int linkedin_color = 2131230967;
        public static final int linkedin_drawer = 2131230968;
        public static final int login_drawer = 2131230969;
        public static final int login_white = 2131230970;
        public static final int logout_drawer = 2131230971;
        public static final int logout_white = 2131230972;
        public static final int mail_24dp = 2131230984;
        public static final int more_drawer = 2131230995;
        public static final int more_white = 2131230996;
        public static final int notes_page = 2131231035;
        public static final int notification_icon = 2131231043;
        public static final int oops = 2131231049;
        public static final int panda = 2131231050;
        public static final int peapp_splash_screen_app_icon = 2131231051;
        public static final int pipe_thickness_calculator_app_bg = 2131231052;
        public static final int pipe_thickness_calculator_heading = 2131231053;
        public static final int pptapp_launcher_icon_round = 2131231054;
        public static final int pptapp_launcher_icon_square = 2131231055;
        public static final int pptapp_splash_app_name = 2131231056;
        public static final int pptapp_splash_screen_app_icon = 2131231057;
        public static final int premium_feature_36dp = 2131231059;
        public static final int premium_feature_badge = 2131231060;
        public static final int pressure = 2131231061;
        public static final int pro_drawer = 2131231062;
        public static final int progress_bar_circle = 2131231063;
        public static final int progress_circle_icon = 2131231064;
        public static final int promo_video_24dp = 2131231065;
        public static final int pwtc_drawer = 2131231066;
        public static final int rate_drawer = 2131231067;
        public static final int reply_36dp = 2131231068;
        public static final int rounded_box_border_dark = 2131231069;
        public static final int send = 2131231071;
        public static final int send_drawer = 2131231072;
        public static final int settings_drawer = 2131231073;
        public static final int share_36dp = 2131231074;
        public static final int share_button = 2131231075;
        public static final int share_drawer = 2131231076;
        public static final int simple_calculator_drawer = 2131231077;
        public static final int sitelogo = 2131231078;
        public static final int small_pully = 2131231079;
        public static final int social_drawer = 2131231080;
        public static final int splash_app_name = 2131231081;
        public static final int star_36dp = 2131231082;
        public static final int tasks_drawer = 2131231083;
        public static final int thermostat = 2131231085;
        public static final int tumblr_color = 2131231088;
        public static final int twitter_color = 2131231089;
        public static final int twitter_drawer = 2131231090;
        public static final int unitsconv_drawer = 2131231091;
        public static final int youtube_color = 2131231092;
        public static final int youtube_drawer = 2131231093;
        public static final int zero_messages = 2131231094;

        private drawable() {
        }
    }

    public static final class id {
        public static final int URL_ID = 2131296270;
        public static final int acView = 2131296271;
        public static final int activity_main = 2131296329;
        public static final int adView = 2131296330;
        public static final int addView = 2131296332;
        public static final int add_task_Button = 2131296333;
        public static final int allowablePressureButton = 2131296340;
        public static final int article_of_the_day = 2131296347;
        public static final int article_of_the_day_parent_view = 2131296348;
        public static final int article_title = 2131296349;
        public static final int backSpaceView = 2131296356;
        public static final int bannerAdContainer = 2131296357;
        public static final int buyButton = 2131296382;
        public static final int buyOrSeeView = 2131296383;
        public static final int buyProButton = 2131296384;
        public static final int ca_view = 2131296385;
        public static final int calculate_button = 2131296387;
        public static final int cancelButton = 2131296389;
        public static final int cancelView = 2131296390;
        public static final int ceView = 2131296396;
        public static final int chatButton = 2131296405;
        public static final int clearView = 2131296410;
        public static final int construction_view = 2131296421;
        public static final int container = 2131296423;
        public static final int databaseErrorAnimationView = 2131296437;
        public static final int depth_view = 2131296448;
        public static final int divideView = 2131296462;
        public static final int dotView = 2131296463;
        public static final int dp_view = 2131296464;
        public static final int drawer_header_image = 2131296473;
        public static final int drawer_item_icon = 2131296474;
        public static final int drawer_item_title = 2131296475;
        public static final int drawer_layout = 2131296476;
        public static final int drawer_profile_image = 2131296477;
        public static final int drawer_subtitle_view = 2131296478;
        public static final int drawer_title_view = 2131296479;
        public static final int drawer_username_view = 2131296480;
        public static final int drawerlistView = 2131296481;
        public static final int dt_view = 2131296483;
        public static final int eightView = 2131296489;
        public static final int emailButton = 2131296492;
        public static final int email_entry_view = 2131296493;
        public static final int equalToView = 2131296500;
        public static final int exitButton = 2131296501;
        public static final int feedbackButton = 2131296506;
        public static final int feedback_Send = 2131296507;
        public static final int feedback_entry_view = 2131296508;
        public static final int fiveView = 2131296518;
        public static final int fourView = 2131296523;
        public static final int front_profile_image = 2131296525;
        public static final int google_login_button = 2131296532;
        public static final int header_image_view = 2131296538;
        public static final int header_view = 2131296540;
        public static final int hiddenTextView = 2131296541;
        public static final int infowebview = 2131296565;
        public static final int inputView = 2131296566;
        public static final int input_unit = 2131296567;
        public static final int input_value = 2131296568;
        public static final int iv_NavIcon = 2131296579;
        public static final int keyboardView = 2131296582;
        public static final int left_image = 2131296588;
        public static final int list_of_messages = 2131296596;
        public static final int list_todo = 2131296597;
        public static final int loadingChatTextView = 2131296598;
        public static final int locateAppButton = 2131296599;
        public static final int login_options_view = 2131296600;
        public static final int ma_view = 2131296602;
        public static final int memoryAddView = 2131296630;
        public static final int memoryRecallView = 2131296631;
        public static final int menu_item_delete_account = 2131296632;
        public static final int menu_item_login = 2131296633;
        public static final int menu_item_logout = 2131296634;
        public static final int menu_item_rate = 2131296635;
        public static final int messageView = 2131296637;
        public static final int message_edit_box = 2131296639;
        public static final int message_edit_field = 2131296640;
        public static final int message_text = 2131296641;
        public static final int message_time = 2131296642;
        public static final int message_user = 2131296644;
        public static final int moc_view = 2131296647;
        public static final int mt_view = 2131296657;
        public static final int multiplyView = 2131296682;
        public static final int name_entry_view = 2131296683;
        public static final int nineView = 2131296694;
        public static final int notes_button = 2131296700;
        public static final int npd_view = 2131296704;
        public static final int okButton = 2131296706;
        public static final int oneView = 2131296711;
        public static final int pipeThicknessButton = 2131296727;
        public static final int pipethickness_label = 2131296728;
        public static final int printButton = 2131296734;
        public static final int progressAnimationView = 2131296735;
        public static final int progressView = 2131296736;
        public static final int ptc_parent = 2131296739;
        public static final int rateButton = 2131296741;
        public static final int resultView = 2131296745;
        public static final int row_container = 2131296753;
        public static final int send_message_button = 2131296795;
        public static final int sevenView = 2131296796;
        public static final int shareButton = 2131296797;
        public static final int simpleCalculatorButton = 2131296804;
        public static final int sixView = 2131296806;
        public static final int socialBarBlogButton = 2131296814;
        public static final int socialBarFacebookGroupButton = 2131296815;
        public static final int socialBarFacebookPageButton = 2131296816;
        public static final int socialBarInstagramButton = 2131296817;
        public static final int socialBarLinkedinButton = 2131296818;
        public static final int socialBarTwitterButton = 2131296819;
        public static final int socialBarYoutubeButton = 2131296820;
        public static final int spinner_view = 2131296825;
        public static final int subject_view = 2131296846;
        public static final int subtractView = 2131296849;
        public static final int taskManagerButton = 2131296866;
        public static final int task_delete = 2131296867;
        public static final int task_title = 2131296868;
        public static final int tasks_header = 2131296869;
        public static final int thickness_select = 2131296887;
        public static final int thickness_std_value = 2131296888;
        public static final int thickness_unit = 2131296889;
        public static final int thickness_value = 2131296890;
        public static final int threeView = 2131296892;
        public static final int title_view = 2131296897;
        public static final int toolBar = 2131296899;
        public static final int tv_NavTitle = 2131296911;
        public static final int twoView = 2131296912;
        public static final int unableToShowView = 2131296913;
        public static final int watchVideoButton = 2131296929;
        public static final int webview = 2131296930;
        public static final int zeroView = 2131296941;
        public static final int zero_tasks_view = 2131296942;

        private id() {
        }
    }

    public static final class layout {
        public static final int calculator_adpc_layout = 2131492895;
        public static final int calculator_pwtc_layout = 2131492896;
        public static final int choose_piping_calculator_layout = 2131492900;
        public static final int fc_buy_or_watch_layout = 2131492918;
        public static final int fc_chat_message_row = 2131492919;
        public static final int fc_chat_room_layout = 2131492920;
        public static final int fc_database_error_layout = 2131492921;
        public static final int fc_drawer_item_layout = 2131492922;
        public static final int fc_feedback_fragment = 2131492923;
        public static final int fc_google_login_layout = 2131492924;
        public static final int fc_main_activity_layout = 2131492925;
        public static final int fc_row_drawer_item = 2131492926;
        public static final int fc_row_drawer_separator = 2131492927;
        public static final int fc_simple_calculator_layout = 2131492928;
        public static final int fc_tasks_layout = 2131492929;
        public static final int fc_tasks_row = 2131492930;
        public static final int fcview_article_of_the_day_layout = 2131492931;
        public static final int fcview_dark_menu_bar_layout = 2131492932;
        public static final int fcview_input_textview_layout = 2131492933;
        public static final int fcview_input_units_layout = 2131492934;
        public static final int fcview_progress_view = 2131492935;
        public static final int fcview_share_comment_bar = 2131492936;
        public static final int fcview_share_comment_notes_bar = 2131492937;
        public static final int fcview_social_bar_layout = 2131492938;
        public static final int fcview_title_spinner_horizontal_layout = 2131492939;
        public static final int fcview_title_spinner_vertical_layout = 2131492940;
        public static final int feelcom_simple_calculator_dialog = 2131492941;
        public static final int social_bottom_sheet_layout = 2131493030;
        public static final int spinner_list_item = 2131493031;
        public static final int webview_local_layout = 2131493034;
        public static final int webview_string_print_email = 2131493035;

        private layout() {
        }
    }

    public static final class menu {
        public static final int free_menu = 2131623936;
        public static final int paid_menu = 2131623937;

        private menu() {
        }
    }

    public static final class raw {
        public static final int notification = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static final int D = 2131820544;
        public static final int Dr = 2131820545;
        public static final int E = 2131820546;
        public static final int No = 2131820547;
        public static final int P = 2131820548;
        public static final int S = 2131820549;
        public static final int Sr = 2131820550;
        public static final int TBb = 2131820551;
        public static final int TBh = 2131820552;
        public static final int Tr = 2131820553;
        public static final int W = 2131820554;
        public static final int Y = 2131820555;
        public static final int Yes = 2131820556;
        public static final int account_deleted_toast = 2131820584;
        public static final int account_not_deleted_toast = 2131820585;
        public static final int accountexists = 2131820586;
        public static final int admob_app_id = 2131820587;
        public static final int admob_banner_ad_id = 2131820588;
        public static final int admob_interstitial_ad_id = 2131820589;
        public static final int admob_rewarded_ad_id = 2131820590;
        public static final int admob_test_banner_id = 2131820591;
        public static final int admob_test_interstitial_ad_id = 2131820592;
        public static final int again_press_back_button = 2131820593;
        public static final int alreadylogged = 2131820594;
        public static final int app_name = 2131820596;
        public static final int buy = 2131820604;
        public static final int c = 2131820605;
        public static final int calculate = 2131820606;
        public static final int cancel = 2131820607;
        public static final int cantdoneededpermission = 2131820608;
        public static final int chatmenuname = 2131820613;
        public static final int chatroomtitle = 2131820614;
        public static final int chattitle = 2131820615;
        public static final int checkthis = 2131820616;
        public static final int checkthisonlinearticle = 2131820617;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820619;
        public static final int comments = 2131820620;
        public static final int couldnotsendfeedback = 2131820640;
        public static final int database_error_message = 2131820641;
        public static final int default_web_client_id = 2131820642;
        public static final int downloadthis = 2131820643;
        public static final int drawer_sub_heading = 2131820644;
        public static final int email = 2131820645;
        public static final int emailpro = 2131820646;
        public static final int enterinputvalue = 2131820647;
        public static final int fallbackemail = 2131820657;
        public static final int feedback = 2131820659;
        public static final int feedbackbuttontext = 2131820660;
        public static final int feedbacksuggestions = 2131820661;
        public static final int firebase_database_url = 2131820662;
        public static final int gcm_defaultSenderId = 2131820663;
        public static final int google_api_key = 2131820664;
        public static final int google_app_id = 2131820665;
        public static final int google_crash_reporting_api_key = 2131820666;
        public static final int google_storage_bucket = 2131820667;
        public static final int googlesignin = 2131820668;
        public static final int ha = 2131820669;
        public static final int hb = 2131820670;
        public static final int internetconnectionrequiredforarticle = 2131820673;
        public static final int invalidemail = 2131820674;
        public static final int invalidfeedback = 2131820675;
        public static final int invalidname = 2131820676;
        public static final int loading = 2131820678;
        public static final int loadingchat = 2131820679;
        public static final int loggedinwithgoogle = 2131820680;
        public static final int loggedout = 2131820681;
        public static final int loginerror = 2131820682;
        public static final int menu_buy = 2131820716;
        public static final int menu_calculator = 2131820717;
        public static final int menu_chat = 2131820718;
        public static final int menu_delete_account = 2131820719;
        public static final int menu_feedback = 2131820720;
        public static final int menu_inbox = 2131820721;
        public static final int menu_login = 2131820722;
        public static final int menu_logout = 2131820723;
        public static final int menu_rate = 2131820724;
        public static final int menu_share = 2131820725;
        public static final int menu_tasks = 2131820726;
        public static final int message = 2131820727;
        public static final int moc = 2131820728;
        public static final int multipliernotfound = 2131820793;
        public static final int name = 2131820794;
        public static final int no_internet_connection = 2131820795;
        public static final int notes = 2131820796;
        public static final int ok = 2131820804;
        public static final int pleasebuypro = 2131820810;
        public static final int printpro = 2131820811;
        public static final int profeature = 2131820812;
        public static final int profeaturemessage = 2131820813;
        public static final int project_id = 2131820814;
        public static final int send = 2131820827;
        public static final int sharebuttontext = 2131820828;
        public static final int sharethis = 2131820829;
        public static final int sharethisapp = 2131820830;
        public static final int sharethisarticle = 2131820831;
        public static final int sharethisinfotool = 2131820832;
        public static final int subject = 2131820835;
        public static final int thankyou = 2131820837;
        public static final int thankyouforfeedback = 2131820838;
        public static final int thankyoupermissionnowshare = 2131820839;
        public static final int thingstodo = 2131820840;
        public static final int ß = 2131820843;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogAnimationStyle = 2131886082;
        public static final int AppTheme = 2131886090;
        public static final int CustomActionBar = 2131886373;
        public static final int MyAlertDialogTheme = 2131886409;
        public static final int PopupMenuStyle = 2131886424;
        public static final int RobotoTextViewStyle = 2131886456;
        public static final int RobotoToolbarTextViewStyle = 2131886457;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131886674;
        public static final int Theme_App_Starting = 2131886652;
        public static final int WindowAnimationStyle = 2131887245;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FCInputTextView_fitv_defaultInput = 0;
        public static final int FCInputTextView_fitv_hintMessage = 1;
        public static final int FCInputTextView_fitv_inputPrefix = 2;
        public static final int FCInputUnitsBar_fiub_defaultInput = 0;
        public static final int FCInputUnitsBar_fiub_hintMessage = 1;
        public static final int FCInputUnitsBar_fiub_spinnerEntries = 2;
        public static final int FCProgressView_message = 0;
        public static final int FCTitleSpinnerHorizontal_ftsh_spinnerEntries = 0;
        public static final int FCTitleSpinnerHorizontal_ftsh_title = 1;
        public static final int[] FCInputTextView = {R.attr.fitv_defaultInput, R.attr.fitv_hintMessage, R.attr.fitv_inputPrefix};
        public static final int[] FCInputUnitsBar = {R.attr.fiub_defaultInput, R.attr.fiub_hintMessage, R.attr.fiub_spinnerEntries};
        public static final int[] FCProgressView = {R.attr.message};
        public static final int[] FCTitleSpinnerHorizontal = {R.attr.ftsh_spinnerEntries, R.attr.ftsh_title};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int animate_scale = 2132017152;
        public static final int backup_rules = 2132017153;
        public static final int data_extraction_rules = 2132017154;
        public static final int provider_paths = 2132017156;
        public static final int remoteconfig = 2132017157;

        private xml() {
        }
    }
}
