/*
 * Holds a flat table of named int identifiers and nothing else: 869 public static final fields, no
 * methods and no mutable state, so no call order applies. Read in declaration order, the values
 * form one unbroken run. It starts at 2131361792 with ALT and ends at 2131362660 with
 * zero_projects_title, one step per field. All fields but two carry their value in an initializer.
 * codeScannerView and scanMessageView are declared blank and get their values from the static
 * block at the end, which changes how the compiler and the class loader treat those two.
 */
package ru.midavel;

/**
 * Declared final, so no class can extend it. No constructor is written, so Java supplies a public
 * no-argument one. An instance would hold no state of its own, because every field is static and
 * is read through the class name.
 */
public final class IdResources {
  /**
   * This field has a constant-expression initializer, which makes it a compile-time constant.
   * javac copies the number into every class that reads IdResources.ALT, and such a read does not
   * even load this class. If the value is edited, classes compiled earlier keep the old number
   * until they are rebuilt. So a change here must ship together with a recompile of every reader.
   * The same holds for each field below that has an initializer.
   */
  public static final int ALT = 2131361792;

  /**
   * The six all-capital names, ALT through SYM, take the first six values of the run. The field at
   * position k from the top, counted from zero, holds 2131361792 + k. SYM at k = 5 therefore holds
   * 2131361797, as written below.
   */
  public static final int CTRL = 2131361793;

  public static final int FUNCTION = 2131361794;

  public static final int META = 2131361795;

  public static final int SHIFT = 2131361796;

  public static final int SYM = 2131361797;

  /**
   * The three about_* ids take 2131361798, 2131361799 and 2131361800, directly after SYM. The run
   * carries on without a gap from the capitalised block into the lower-case names.
   */
  public static final int about_app_button = 2131361798;

  public static final int about_subscription_button = 2131361799;

  public static final int about_tariff_button = 2131361800;

  public static final int accessibility_action_clickable_span = 2131361801;

  /**
   * The thirty-two accessibility_custom_action_* fields are listed in text order, not numeric
   * order: _0, _1, then _10 to _19, then _2, and so on. The number in a name therefore cannot be
   * added to the value of _0 to find that field's id. _0 is 2131361802, and 2131361802 + 10 =
   * 2131361812 belongs to _18, while _10 actually holds 2131361804.
   */
  public static final int accessibility_custom_action_0 = 2131361802;

  public static final int accessibility_custom_action_1 = 2131361803;

  public static final int accessibility_custom_action_10 = 2131361804;

  public static final int accessibility_custom_action_11 = 2131361805;

  public static final int accessibility_custom_action_12 = 2131361806;

  public static final int accessibility_custom_action_13 = 2131361807;

  public static final int accessibility_custom_action_14 = 2131361808;

  public static final int accessibility_custom_action_15 = 2131361809;

  public static final int accessibility_custom_action_16 = 2131361810;

  public static final int accessibility_custom_action_17 = 2131361811;

  public static final int accessibility_custom_action_18 = 2131361812;

  public static final int accessibility_custom_action_19 = 2131361813;

  /**
   * Follows _19 (2131361813) because in text order "2" comes after "19". Its value, 2131361814,
   * sits twelve above _0, not two.
   */
  public static final int accessibility_custom_action_2 = 2131361814;

  public static final int accessibility_custom_action_20 = 2131361815;

  public static final int accessibility_custom_action_21 = 2131361816;

  public static final int accessibility_custom_action_22 = 2131361817;

  public static final int accessibility_custom_action_23 = 2131361818;

  public static final int accessibility_custom_action_24 = 2131361819;

  public static final int accessibility_custom_action_25 = 2131361820;

  public static final int accessibility_custom_action_26 = 2131361821;

  public static final int accessibility_custom_action_27 = 2131361822;

  public static final int accessibility_custom_action_28 = 2131361823;

  public static final int accessibility_custom_action_29 = 2131361824;

  public static final int accessibility_custom_action_3 = 2131361825;

  public static final int accessibility_custom_action_30 = 2131361826;

  public static final int accessibility_custom_action_31 = 2131361827;

  /**
   * _4 to _9 close the block with 2131361828 to 2131361833, after _31. The whole block spans
   * 2131361802 to 2131361833, which is exactly thirty-two values for thirty-two names, so no other
   * field is mixed into it.
   */
  public static final int accessibility_custom_action_4 = 2131361828;

  public static final int accessibility_custom_action_5 = 2131361829;

  public static final int accessibility_custom_action_6 = 2131361830;

  public static final int accessibility_custom_action_7 = 2131361831;

  public static final int accessibility_custom_action_8 = 2131361832;

  public static final int accessibility_custom_action_9 = 2131361833;

  public static final int achive_button = 2131361834;

  public static final int actInfoText = 2131361835;

  /**
   * The seven action_bar* ids run from 2131361836 to 2131361842. action_bar itself has the lowest
   * value, and each longer name built on it follows with a higher one.
   */
  public static final int action_bar = 2131361836;

  public static final int action_bar_activity_content = 2131361837;

  public static final int action_bar_container = 2131361838;

  public static final int action_bar_root = 2131361839;

  public static final int action_bar_spinner = 2131361840;

  public static final int action_bar_subtitle = 2131361841;

  public static final int action_bar_title = 2131361842;

  public static final int action_buttons_container = 2131361843;

  public static final int action_container = 2131361844;

  public static final int action_context_bar = 2131361845;

  public static final int action_delete = 2131361846;

  public static final int action_divider = 2131361847;

  public static final int action_edit_comment = 2131361848;

  public static final int action_image = 2131361849;

  public static final int action_menu_divider = 2131361850;

  public static final int action_menu_presenter = 2131361851;

  public static final int action_mode_bar = 2131361852;

  public static final int action_mode_bar_stub = 2131361853;

  public static final int action_mode_close_button = 2131361854;

  public static final int action_save = 2131361855;

  public static final int action_share = 2131361856;

  public static final int action_text = 2131361857;

  public static final int actions = 2131361858;

  public static final int actions_button = 2131361859;

  public static final int activity_chooser_view_content = 2131361860;

  /**
   * add, addUserBtn, add_button and the other add* names are separate fields with separate values:
   * 2131361861, 2131361862, 2131361863 and upward. A name that differs from another only in letter
   * case or underscore style still gets its own number here.
   */
  public static final int add = 2131361861;

  public static final int addUserBtn = 2131361862;

  public static final int add_button = 2131361863;

  public static final int add_button_text_view = 2131361864;

  public static final int add_check_button = 2131361865;

  public static final int add_photo_button = 2131361866;

  public static final int add_subsection_button = 2131361867;

  public static final int add_to_estimate_button = 2131361868;

  public static final int add_user = 2131361869;

  public static final int add_user_label = 2131361870;

  public static final int add_work_subsection_view = 2131361871;

  public static final int adjust_height = 2131361872;

  public static final int adjust_width = 2131361873;

  public static final int alertTitle = 2131361874;

  public static final int alert_content = 2131361875;

  public static final int alignBounds = 2131361876;

  public static final int alignMargins = 2131361877;

  public static final int all = 2131361878;

  public static final int always = 2131361879;

  /**
   * amountEditView (2131361880) and amount_edit_view (2131361883) look alike but are two fields,
   * three values apart. Code that reads one name gets only that name's number, so the two
   * spellings cannot stand in for each other.
   */
  public static final int amountEditView = 2131361880;

  public static final int amount_and_unit_container = 2131361881;

  public static final int amount_edit_layout = 2131361882;

  public static final int amount_edit_view = 2131361883;

  public static final int amount_field = 2131361884;

  public static final int amount_field_layout = 2131361885;

  public static final int amount_title = 2131361886;

  public static final int amount_value = 2131361887;

  public static final int amount_work_edit = 2131361888;

  public static final int amount_work_edit_layout = 2131361889;

  public static final int anchor_view = 2131361890;

  public static final int approveEstimateButton = 2131361891;

  public static final int arrow = 2131361892;

  public static final int arrow_container = 2131361893;

  public static final int async = 2131361894;

  public static final int auto = 2131361895;

  public static final int avatar = 2131361896;

  public static final int barrier = 2131361897;

  public static final int beginning = 2131361898;

  public static final int blocking = 2131361899;

  public static final int bottom = 2131361900;

  public static final int bottom_divider = 2131361901;

  public static final int bottom_sheet_dialog_chat_message_actions_copy = 2131361902;

  public static final int bottom_sheet_dialog_chat_message_actions_remove = 2131361903;

  public static final int broken_status_button = 2131361904;

  public static final int budge = 2131361905;

  public static final int button = 2131361906;

  public static final int buttonPanel = 2131361907;

  public static final int buttons_container = 2131361908;

  public static final int buy_subscription = 2131361909;

  /**
   * calculator_button_0 to calculator_button_9 hold ten consecutive values, 2131361910 to
   * 2131361919, in digit order. Subtracting calculator_button_0 from any of them gives its digit:
   * calculator_button_7 gives 2131361917 - 2131361910 = 7. That arithmetic holds only while no
   * other field sits between the ten.
   */
  public static final int calculator_button_0 = 2131361910;

  public static final int calculator_button_1 = 2131361911;

  public static final int calculator_button_2 = 2131361912;

  public static final int calculator_button_3 = 2131361913;

  public static final int calculator_button_4 = 2131361914;

  public static final int calculator_button_5 = 2131361915;

  public static final int calculator_button_6 = 2131361916;

  public static final int calculator_button_7 = 2131361917;

  public static final int calculator_button_8 = 2131361918;

  public static final int calculator_button_9 = 2131361919;

  /**
   * The operator and control buttons follow directly, from clear at 2131361920 to right_bracket at
   * 2131361927. Their names carry no digit, so no offset rule maps them the way the digits map,
   * and each must be read by name.
   */
  public static final int calculator_button_clear = 2131361920;

  public static final int calculator_button_comma = 2131361921;

  public static final int calculator_button_division = 2131361922;

  public static final int calculator_button_left_bracket = 2131361923;

  public static final int calculator_button_minus = 2131361924;

  public static final int calculator_button_multiply = 2131361925;

  public static final int calculator_button_plus = 2131361926;

  public static final int calculator_button_right_bracket = 2131361927;

  /**
   * The remaining calculator_* ids continue the same run, from calculator_close_button at
   * 2131361928 to calculator_operations_container at 2131361933. That makes twenty-four
   * consecutive calculator values counting the digits.
   */
  public static final int calculator_close_button = 2131361928;

  public static final int calculator_error_text_view = 2131361929;

  public static final int calculator_expression_container = 2131361930;

  public static final int calculator_expression_text_view = 2131361931;

  public static final int calculator_num_pud = 2131361932;

  public static final int calculator_operations_container = 2131361933;

  public static final int cancel_button = 2131361934;

  public static final int center = 2131361935;

  public static final int centerShim = 2131361936;

  public static final int center_horizontal = 2131361937;

  public static final int center_vertical = 2131361938;

  public static final int chains = 2131361939;

  public static final int change_password_button = 2131361940;

  public static final int change_photo_button = 2131361941;

  public static final int chart = 2131361942;

  public static final int chart_labels_container = 2131361943;

  public static final int chart_legend_button = 2131361944;

  public static final int chart_statistic_view = 2131361945;

  public static final int check_container = 2131361946;

  public static final int checkbox = 2131361947;

  public static final int checked = 2131361948;

  public static final int chronometer = 2131361949;

  public static final int circle_view = 2131361950;

  public static final int clear_button = 2131361951;

  public static final int cleverpumpkin = 2131361952;

  public static final int clip_horizontal = 2131361953;

  public static final int clip_vertical = 2131361954;

  /**
   * Declared blank, with no initializer, so it is not a compile-time constant even though it is
   * static and final. Readers fetch its value at run time, and the first such read from another
   * class makes the JVM initialize IdResources, which runs the static block. Because it is not a
   * constant expression, it cannot appear as a case label in a switch. Java also requires it to be
   * assigned exactly once in a static initializer, or the class does not compile.
   */
  public static final int codeScannerView;

  /**
   * Keeps an inline initializer, so unlike the field above it is a compile-time constant and gets
   * inlined. Its value, 2131361956, is one above the number the static block gives
   * codeScannerView. That assignment fills the slot between 2131361954 and 2131361956.
   */
  public static final int code_scanner_view_wrapper = 2131361956;

  public static final int collapseActionView = 2131361957;

  public static final int color = 2131361958;

  public static final int color_view = 2131361959;

  public static final int colored_circle = 2131361960;

  public static final int comment_field = 2131361961;

  public static final int comment_field_layout = 2131361962;

  public static final int comment_input_layout = 2131361963;

  public static final int comment_title = 2131361964;

  public static final int comment_value = 2131361965;

  public static final int comment_view = 2131361966;

  public static final int company_name = 2131361967;

  public static final int container = 2131361968;

  /**
   * content, content1, content2, content3 and contentPanel are five distinct fields holding
   * 2131361969 to 2131361973. The digit in content1 to content3 lines up with the offset from
   * content: content3 is 2131361969 + 3 = 2131361972.
   */
  public static final int content = 2131361969;

  public static final int content1 = 2131361970;

  public static final int content2 = 2131361971;

  public static final int content3 = 2131361972;

  public static final int contentPanel = 2131361973;

  /**
   * content_background and content_background1 to content_background3 repeat the same pattern,
   * holding 2131361974 to 2131361977. content_background3 is 2131361974 + 3 = 2131361977.
   */
  public static final int content_background = 2131361974;

  public static final int content_background1 = 2131361975;

  public static final int content_background2 = 2131361976;

  public static final int content_background3 = 2131361977;

  public static final int content_container = 2131361978;

  public static final int content_layout = 2131361979;

  public static final int content_overlay = 2131361980;

  public static final int content_pager = 2131361981;

  public static final int content_root = 2131361982;

  public static final int contract_price_title = 2131361983;

  public static final int contract_price_value = 2131361984;

  /**
   * The twelve controller_chat_* ids take the consecutive values 2131361985 to 2131361996, from
   * the attachments badge to the toolbar.
   */
  public static final int controller_chat_attachments_badge = 2131361985;

  public static final int controller_chat_attachments_button = 2131361986;

  public static final int controller_chat_attachments_divider = 2131361987;

  public static final int controller_chat_attachments_recycler_view = 2131361988;

  public static final int controller_chat_edit_text_view = 2131361989;

  public static final int controller_chat_input_container = 2131361990;

  public static final int controller_chat_input_progress = 2131361991;

  public static final int controller_chat_input_top_divider = 2131361992;

  public static final int controller_chat_recycler_view = 2131361993;

  public static final int controller_chat_send_button = 2131361994;

  public static final int controller_chat_stub = 2131361995;

  public static final int controller_chat_toolbar = 2131361996;

  /**
   * The four controller_company_dashboard_* ids hold 2131361997 to 2131362000. The run crosses
   * from ...1999 to ...2000 here with no skipped value.
   */
  public static final int controller_company_dashboard_recycler_view = 2131361997;

  public static final int controller_company_dashboard_reload = 2131361998;

  public static final int controller_company_dashboard_toolbar = 2131361999;

  public static final int controller_company_dashboard_user_avatar = 2131362000;

  /**
   * The three controller_consolidated_customer_payments_* ids hold 2131362001, 2131362002 and
   * 2131362003.
   */
  public static final int controller_consolidated_customer_payments_progress_container = 2131362001;

  public static final int controller_consolidated_customer_payments_recycler_view = 2131362002;

  public static final int controller_consolidated_customer_payments_register_button = 2131362003;

  public static final int controller_container = 2131362004;

  /**
   * In the controller_creating_new_position_* group, each *_field is followed by its
   * *_field_layout one value higher. For amount that is 2131362005 and 2131362006; for name,
   * 2131362012 and 2131362013. The three date ids, 2131362009 to 2131362011, sit between the
   * comment and name pairs.
   */
  public static final int controller_creating_new_position_amount_field = 2131362005;

  public static final int controller_creating_new_position_amount_field_layout = 2131362006;

  public static final int controller_creating_new_position_comment_field = 2131362007;

  public static final int controller_creating_new_position_comment_field_layout = 2131362008;

  public static final int controller_creating_new_position_date = 2131362009;

  public static final int controller_creating_new_position_date_container = 2131362010;

  public static final int controller_creating_new_position_date_hint = 2131362011;

  public static final int controller_creating_new_position_name_field = 2131362012;

  public static final int controller_creating_new_position_name_field_layout = 2131362013;

  public static final int controller_creating_new_position_unit_field = 2131362014;

  public static final int controller_creating_new_position_unit_field_layout = 2131362015;

  /**
   * The ten controller_creating_supply_request_* ids occupy 2131362016 to 2131362025. The header,
   * header_left and header_right ids are three separate consecutive values, 2131362017 to
   * 2131362019.
   */
  public static final int controller_creating_supply_request_add_new_button = 2131362016;

  public static final int controller_creating_supply_request_header = 2131362017;

  public static final int controller_creating_supply_request_header_left = 2131362018;

  public static final int controller_creating_supply_request_header_right = 2131362019;

  public static final int controller_creating_supply_request_progress_layout = 2131362020;

  public static final int controller_creating_supply_request_recycler_view = 2131362021;

  public static final int controller_creating_supply_request_search_container = 2131362022;

  public static final int controller_creating_supply_request_search_edit_text = 2131362023;

  public static final int controller_creating_supply_request_stub_container = 2131362024;

  public static final int controller_creating_supply_request_stub_text_view = 2131362025;

  public static final int controller_customer_payments_register_recycler_view = 2131362026;

  public static final int controller_estimate_content_block_layout = 2131362027;

  public static final int controller_image_picker_recycler_view = 2131362028;

  public static final int controller_images_gallery_share = 2131362029;

  public static final int controller_images_gallery_toolbar = 2131362030;

  public static final int controller_images_gallery_view_pager = 2131362031;

  /**
   * The seven controller_project_list_* ids hold 2131362032 to 2131362038.
   */
  public static final int controller_project_list_back = 2131362032;

  public static final int controller_project_list_create_project_button = 2131362033;

  public static final int controller_project_list_header = 2131362034;

  public static final int controller_project_list_recycler_view = 2131362035;

  public static final int controller_project_list_reload = 2131362036;

  public static final int controller_project_list_stub = 2131362037;

  public static final int controller_project_list_toolbar = 2131362038;

  /**
   * The ten controller_project_map_* ids follow at 2131362039 to 2131362048. The toolbar,
   * toolbar_check, toolbar_edit, toolbar_edit_container and toolbar_share ids take the last five
   * of those.
   */
  public static final int controller_project_map_address_text_view = 2131362039;

  public static final int controller_project_map_loading_view = 2131362040;

  public static final int controller_project_map_map_view = 2131362041;

  public static final int controller_project_map_marker = 2131362042;

  public static final int controller_project_map_my_location = 2131362043;

  public static final int controller_project_map_toolbar = 2131362044;

  public static final int controller_project_map_toolbar_check = 2131362045;

  public static final int controller_project_map_toolbar_edit = 2131362046;

  public static final int controller_project_map_toolbar_edit_container = 2131362047;

  public static final int controller_project_map_toolbar_share = 2131362048;

  public static final int coordinator = 2131362049;

  public static final int copy = 2131362050;

  public static final int costTypeMarker = 2131362051;

  public static final int costTypeSpinner = 2131362052;

  public static final int costView = 2131362053;

  public static final int cost_container = 2131362054;

  public static final int cost_edit_text = 2131362055;

  public static final int cost_layout = 2131362056;

  public static final int cost_type_container = 2131362057;

  public static final int cost_type_view = 2131362058;

  public static final int cost_view = 2131362059;

  public static final int cost_work_text = 2131362060;

  public static final int count = 2131362061;

  public static final int counter_text = 2131362062;

  public static final int create_group_button = 2131362063;

  public static final int current_password_edit = 2131362064;

  public static final int current_password_layout = 2131362065;

  public static final int current_tariff_description = 2131362066;

  public static final int custom = 2131362067;

  public static final int customPanel = 2131362068;

  /**
   * customerCostView (2131362069) and customerPriceView (2131362070) come just before
   * customer_cost_view (2131362071) and customer_price_view (2131362072). The two spelling styles
   * make four separate ids, not two.
   */
  public static final int customerCostView = 2131362069;

  public static final int customerPriceView = 2131362070;

  public static final int customer_cost_view = 2131362071;

  public static final int customer_price_view = 2131362072;

  public static final int dark = 2131362073;

  public static final int date = 2131362074;

  public static final int dateEditLayout = 2131362075;

  public static final int dateEditView = 2131362076;

  public static final int date_container = 2131362077;

  public static final int date_hint = 2131362078;

  public static final int date_input_layout = 2131362079;

  public static final int date_text_view = 2131362080;

  public static final int date_title = 2131362081;

  public static final int date_value = 2131362082;

  public static final int date_view = 2131362083;

  public static final int datesRangeView = 2131362084;

  public static final int debug_icon = 2131362085;

  public static final int decommissioned_status_button = 2131362086;

  public static final int decor_content_parent = 2131362087;

  public static final int default_activity_button = 2131362088;

  public static final int delete = 2131362089;

  public static final int deletePositionBtn = 2131362090;

  public static final int delete_button = 2131362091;

  public static final int delete_group_button = 2131362092;

  public static final int description_edit_text = 2131362093;

  public static final int description_layout = 2131362094;

  public static final int description_view = 2131362095;

  public static final int design_bottom_sheet = 2131362096;

  public static final int design_menu_item_action_area = 2131362097;

  public static final int design_menu_item_action_area_stub = 2131362098;

  public static final int design_menu_item_text = 2131362099;

  public static final int design_navigation_view = 2131362100;

  public static final int dialog_background = 2131362101;

  public static final int dialog_button = 2131362102;

  public static final int dialog_content = 2131362103;

  /**
   * The seven dialog_receipt_position_list_* ids hold 2131362104 to 2131362110. table_header and
   * table_header_container are the last two, at 2131362109 and 2131362110.
   */
  public static final int dialog_receipt_position_list_avatar = 2131362104;

  public static final int dialog_receipt_position_list_delete_button = 2131362105;

  public static final int dialog_receipt_position_list_empty_stub = 2131362106;

  public static final int dialog_receipt_position_list_receipt_title = 2131362107;

  public static final int dialog_receipt_position_list_recycler_view = 2131362108;

  public static final int dialog_receipt_position_list_table_header = 2131362109;

  public static final int dialog_receipt_position_list_table_header_container = 2131362110;

  /**
   * The four dialog_spinner_date_picker_* ids take 2131362111 to 2131362114, continuing straight
   * on from the receipt list group.
   */
  public static final int dialog_spinner_date_picker_cancel_button = 2131362111;

  public static final int dialog_spinner_date_picker_date_picker = 2131362112;

  public static final int dialog_spinner_date_picker_ok_button = 2131362113;

  public static final int dialog_spinner_date_picker_title = 2131362114;

  public static final int dialog_with_edit_text_container = 2131362115;

  public static final int dimensions = 2131362116;

  public static final int direct = 2131362117;

  public static final int directory_button = 2131362118;

  public static final int directory_overlay_container = 2131362119;

  public static final int directory_recycler = 2131362120;

  public static final int directory_suggestions_button = 2131362121;

  public static final int directory_table_header = 2131362122;

  public static final int disableHome = 2131362123;

  public static final int done_checkbox = 2131362124;

  public static final int done_title = 2131362125;

  public static final int done_value = 2131362126;

  public static final int drop = 2131362127;

  public static final int dropDownIcon = 2131362128;

  public static final int edit = 2131362129;

  public static final int editNameBtn = 2131362130;

  public static final int edit_button = 2131362131;

  public static final int edit_icon = 2131362132;

  public static final int edit_layout = 2131362133;

  public static final int edit_mode_container = 2131362134;

  public static final int edit_mode_label = 2131362135;

  public static final int edit_mode_switch = 2131362136;

  public static final int edit_mode_tip_button = 2131362137;

  public static final int edit_query = 2131362138;

  public static final int edit_text = 2131362139;

  public static final int edit_vat = 2131362140;

  public static final int email = 2131362141;

  public static final int email_address = 2131362142;

  public static final int email_edit = 2131362143;

  public static final int email_edit_layout = 2131362144;

  public static final int email_text = 2131362145;

  public static final int end = 2131362146;

  public static final int enterAlways = 2131362147;

  public static final int enterAlwaysCollapsed = 2131362148;

  public static final int errorMessage = 2131362149;

  public static final int error_container = 2131362150;

  public static final int error_message_view = 2131362151;

  public static final int error_text = 2131362152;

  public static final int error_text_view = 2131362153;

  public static final int estimate_complete_view = 2131362154;

  public static final int estimate_container = 2131362155;

  public static final int estimate_error_view = 2131362156;

  public static final int estimate_line = 2131362157;

  public static final int estimate_name = 2131362158;

  public static final int estimate_name_container = 2131362159;

  public static final int estimate_name_text = 2131362160;

  public static final int estimate_save_or_over_budget_view = 2131362161;

  public static final int estimate_spinner_view = 2131362162;

  public static final int estimate_stages_switcher_container = 2131362163;

  public static final int estimate_step_label = 2131362164;

  public static final int estimate_sum = 2131362165;

  public static final int estimate_title = 2131362166;

  public static final int estimate_type = 2131362167;

  public static final int estimates_count = 2131362168;

  public static final int exitUntilCollapsed = 2131362169;

  public static final int expand_activities_button = 2131362170;

  public static final int expanded_menu = 2131362171;

  /**
   * extraChargeEditLayout at 2131362172 and extraChargeEditView at 2131362173 form a pair in which
   * the layout comes first. The same layout-then-view order appears in dateEditLayout/dateEditView
   * and nameEditLayout/nameEditView.
   */
  public static final int extraChargeEditLayout = 2131362172;

  public static final int extraChargeEditView = 2131362173;

  /**
   * fab1, fab2 and fab3 hold 2131362174, 2131362175 and 2131362176. fabN therefore equals fab1 +
   * (N - 1): fab3 is 2131362174 + 2 = 2131362176.
   */
  public static final int fab1 = 2131362174;

  public static final int fab2 = 2131362175;

  public static final int fab3 = 2131362176;

  public static final int fab_overlay = 2131362177;

  public static final int fake_fab = 2131362178;

  public static final int fcm_token_copy_button = 2131362179;

  public static final int fcm_token_value = 2131362180;

  public static final int fill = 2131362181;

  public static final int fill_horizontal = 2131362182;

  public static final int fill_vertical = 2131362183;

  public static final int filled = 2131362184;

  public static final int firstColumn = 2131362185;

  public static final int first_edit_text = 2131362186;

  public static final int first_financial_rate_title = 2131362187;

  public static final int first_financial_rate_value = 2131362188;

  public static final int first_text_input_layout = 2131362189;

  public static final int fixed = 2131362190;

  public static final int for_customer_container = 2131362191;

  public static final int for_payment_title = 2131362192;

  public static final int for_payment_value = 2131362193;

  public static final int forever = 2131362194;

  public static final int free_date_hint = 2131362195;

  public static final int free_date_text_view = 2131362196;

  public static final int free_status_button = 2131362197;

  public static final int ghost_view = 2131362198;

  public static final int gone = 2131362199;

  public static final int google_play_button = 2131362200;

  public static final int group_divider = 2131362201;

  public static final int group_title = 2131362202;

  public static final int has_unread_messages_budge = 2131362203;

  public static final int header = 2131362204;

  public static final int home = 2131362205;

  public static final int homeAsUp = 2131362206;

  public static final int home_keyboard_layout = 2131362207;

  public static final int home_overlay_router = 2131362208;

  public static final int home_progress = 2131362209;

  public static final int horizontal = 2131362210;

  public static final int hybrid = 2131362211;

  public static final int icon = 2131362212;

  public static final int iconView = 2131362213;

  public static final int icon_group = 2131362214;

  public static final int icon_only = 2131362215;

  public static final int icon_view = 2131362216;

  public static final int ifRoom = 2131362217;

  public static final int image = 2131362218;

  public static final int images_container = 2131362219;

  public static final int in_work_status_button = 2131362220;

  public static final int index = 2131362221;

  public static final int indicator = 2131362222;

  public static final int info = 2131362223;

  public static final int inventory_number_edit_text = 2131362224;

  public static final int inventory_number_layout = 2131362225;

  public static final int invisible = 2131362226;

  public static final int italic = 2131362227;

  /**
   * The fifteen item_chat_* ids run from item_chat_attachment_image at 2131362228 to
   * item_chat_outcoming_message_recycler_view at 2131362242. The incoming and outcoming recycler
   * ids are separated by the three incoming_bottom_part ids.
   */
  public static final int item_chat_attachment_image = 2131362228;

  public static final int item_chat_attachment_name = 2131362229;

  public static final int item_chat_attachment_remove_button = 2131362230;

  public static final int item_chat_attachment_size_invalid_overlay = 2131362231;

  public static final int item_chat_document_attachment_part_download = 2131362232;

  public static final int item_chat_document_attachment_part_file = 2131362233;

  public static final int item_chat_document_attachment_part_name = 2131362234;

  public static final int item_chat_document_attachment_part_progress_bar = 2131362235;

  public static final int item_chat_image_attachments_part_image_view = 2131362236;

  public static final int item_chat_image_attachments_part_text_view = 2131362237;

  public static final int item_chat_incoming_message_recycler_view = 2131362238;

  public static final int item_chat_message_incoming_bottom_part_avatar = 2131362239;

  public static final int item_chat_message_incoming_bottom_part_name = 2131362240;

  public static final int item_chat_message_incoming_bottom_part_time = 2131362241;

  public static final int item_chat_outcoming_message_recycler_view = 2131362242;

  /**
   * The seven item_creating_supply_request_* ids hold 2131362243 to 2131362249. They are distinct
   * from the controller_creating_supply_request_* ids earlier in the table, which sit near
   * 2131362016.
   */
  public static final int item_creating_supply_request_amount = 2131362243;

  public static final int item_creating_supply_request_barrier = 2131362244;

  public static final int item_creating_supply_request_check_box = 2131362245;

  public static final int item_creating_supply_request_edit_button = 2131362246;

  public static final int item_creating_supply_request_expand_button = 2131362247;

  public static final int item_creating_supply_request_title = 2131362248;

  public static final int item_creating_supply_request_title_container = 2131362249;

  public static final int item_image_checkbox = 2131362250;

  public static final int item_image_image_view = 2131362251;

  public static final int item_profile_avatar = 2131362252;

  public static final int item_profile_name = 2131362253;

  public static final int item_profile_phone_image = 2131362254;

  public static final int item_profile_role = 2131362255;

  public static final int item_project_budge = 2131362256;

  /**
   * The ten item_project_details_* ids occupy 2131362257 to 2131362266, from the financial
   * indicator title to the route button.
   */
  public static final int item_project_details_financial_indicator_title = 2131362257;

  public static final int item_project_details_financial_progress_coming_title = 2131362258;

  public static final int item_project_details_financial_progress_coming_value = 2131362259;

  public static final int item_project_details_financial_progress_current_title = 2131362260;

  public static final int item_project_details_financial_progress_current_value = 2131362261;

  public static final int item_project_details_financial_progress_progressbar = 2131362262;

  public static final int item_project_details_guideline = 2131362263;

  public static final int item_project_details_map_button = 2131362264;

  public static final int item_project_details_map_map_view = 2131362265;

  public static final int item_project_details_route_button = 2131362266;

  public static final int item_project_image = 2131362267;

  public static final int item_project_ripple_overlay = 2131362268;

  public static final int item_project_title = 2131362269;

  public static final int item_spinner_light_image = 2131362270;

  public static final int item_table_row_container = 2131362271;

  public static final int item_touch_helper_previous_elevation = 2131362272;

  public static final int items_layout = 2131362273;

  public static final int labelView = 2131362274;

  public static final int labeled = 2131362275;

  /**
   * laborExtraChargeView (2131362276) and laborTitleView (2131362277) form one of four pairs. The
   * others are machinery at 2131362290/2131362291, material at 2131362296/2131362297 and shipping
   * at 2131362496/2131362497. In each pair the ExtraCharge id is one below the Title id.
   */
  public static final int laborExtraChargeView = 2131362276;

  public static final int laborTitleView = 2131362277;

  public static final int largeLabel = 2131362278;

  public static final int left = 2131362279;

  public static final int left_button = 2131362280;

  public static final int light = 2131362281;

  public static final int line = 2131362282;

  public static final int line1 = 2131362283;

  public static final int line3 = 2131362284;

  public static final int listMode = 2131362285;

  public static final int list_item = 2131362286;

  public static final int logo = 2131362287;

  public static final int logout = 2131362288;

  public static final int logs_title = 2131362289;

  public static final int machineryExtraChargeView = 2131362290;

  public static final int machineryTitleView = 2131362291;

  public static final int main_photo_view = 2131362292;

  public static final int margin_button = 2131362293;

  public static final int margin_view = 2131362294;

  public static final int masked = 2131362295;

  public static final int materialExtraChargeView = 2131362296;

  public static final int materialTitleView = 2131362297;

  public static final int message = 2131362298;

  public static final int message_container = 2131362299;

  public static final int message_time = 2131362300;

  public static final int message_title = 2131362301;

  public static final int message_view = 2131362302;

  public static final int middle = 2131362303;

  public static final int mini = 2131362304;

  public static final int more_about_project_button = 2131362305;

  public static final int more_button = 2131362306;

  public static final int move_button = 2131362307;

  public static final int mtrl_child_content_container = 2131362308;

  public static final int mtrl_internal_children_alpha_tag = 2131362309;

  public static final int multiply = 2131362310;

  public static final int name = 2131362311;

  public static final int nameEditLayout = 2131362312;

  public static final int nameEditView = 2131362313;

  public static final int nameView = 2131362314;

  public static final int name_block = 2131362315;

  /**
   * Written as it stands, name_edit_Layout is its own field at 2131362316. name_edit_button,
   * name_edit_text and name_edit_view take the next three values, and name_edit_view at 2131362319
   * is distinct from nameEditView at 2131362313.
   */
  public static final int name_edit_Layout = 2131362316;

  public static final int name_edit_button = 2131362317;

  public static final int name_edit_text = 2131362318;

  public static final int name_edit_view = 2131362319;

  public static final int name_input_layout = 2131362320;

  public static final int name_label = 2131362321;

  public static final int name_text = 2131362322;

  public static final int name_view = 2131362323;

  public static final int navigation_header_container = 2131362324;

  public static final int negative = 2131362325;

  public static final int nested_scroll_view = 2131362326;

  public static final int never = 2131362327;

  /**
   * new_password_edit (2131362328) and new_password_layout (2131362329) follow the same
   * edit-then-layout order as current_password_edit and current_password_layout at 2131362064 and
   * 2131362065.
   */
  public static final int new_password_edit = 2131362328;

  public static final int new_password_layout = 2131362329;

  public static final int next_step_button = 2131362330;

  public static final int no_data_stub = 2131362331;

  public static final int no_data_stub_text_view = 2131362332;

  public static final int no_subcontractor_view = 2131362333;

  public static final int non_editable_amount_field_description_view = 2131362334;

  public static final int none = 2131362335;

  public static final int normal = 2131362336;

  public static final int note_view = 2131362337;

  public static final int notification_background = 2131362338;

  public static final int notification_main_column = 2131362339;

  public static final int notification_main_column_container = 2131362340;

  public static final int off = 2131362341;

  public static final int on = 2131362342;

  public static final int open_chat = 2131362343;

  public static final int order_button = 2131362344;

  public static final int order_button_text = 2131362345;

  public static final int outdated_chart_view = 2131362346;

  public static final int outline = 2131362347;

  public static final int overlay = 2131362348;

  public static final int overlay_container = 2131362349;

  public static final int packed = 2131362350;

  public static final int pager = 2131362351;

  public static final int pager_indicator = 2131362352;

  public static final int paid_for_work_button = 2131362353;

  public static final int paid_title = 2131362354;

  public static final int paid_value = 2131362355;

  public static final int parallax = 2131362356;

  public static final int parent = 2131362357;

  public static final int parentPanel = 2131362358;

  public static final int parent_matrix = 2131362359;

  /**
   * password_confirmation_edit/layout hold 2131362360/2131362361 and password_edit/layout hold
   * 2131362362/2131362363. In all four password pairs in the table, the edit id is one below its
   * layout id.
   */
  public static final int password_confirmation_edit = 2131362360;

  public static final int password_confirmation_layout = 2131362361;

  public static final int password_edit = 2131362362;

  public static final int password_edit_layout = 2131362363;

  public static final int paste = 2131362364;

  public static final int payment_add_button = 2131362365;

  public static final int payment_amount_input_layout = 2131362366;

  public static final int payment_amount_view = 2131362367;

  public static final int payment_comment_title = 2131362368;

  public static final int payment_comment_value = 2131362369;

  public static final int payment_sum_title = 2131362370;

  public static final int payment_sum_value = 2131362371;

  public static final int percent = 2131362372;

  public static final int phone_number = 2131362373;

  public static final int photo_view = 2131362374;

  public static final int pin = 2131362375;

  public static final int planned_delivery_date = 2131362376;

  /**
   * The camel-case positionDeleteView to positionValueView hold 2131362377 to 2131362380. They sit
   * directly before the snake-case position_amount to position_price at 2131362381 to 2131362384.
   * These are eight separate ids with no shared value.
   */
  public static final int positionDeleteView = 2131362377;

  public static final int positionIndexView = 2131362378;

  public static final int positionNameView = 2131362379;

  public static final int positionValueView = 2131362380;

  public static final int position_amount = 2131362381;

  public static final int position_name = 2131362382;

  public static final int position_number_symbol = 2131362383;

  public static final int position_price = 2131362384;

  public static final int positive = 2131362385;

  public static final int prev_step_button = 2131362386;

  public static final int price = 2131362387;

  public static final int priceEditView = 2131362388;

  public static final int price_edit_layout = 2131362389;

  public static final int price_for_customer = 2131362390;

  public static final int price_view = 2131362391;

  public static final int primary_text = 2131362392;

  public static final int profile_edit_button = 2131362393;

  public static final int profile_info_1 = 2131362394;

  public static final int profile_info_2 = 2131362395;

  public static final int profile_logo = 2131362396;

  public static final int progress = 2131362397;

  public static final int progress_bar_container = 2131362398;

  public static final int progress_circular = 2131362399;

  public static final int progress_container = 2131362400;

  public static final int progress_horizontal = 2131362401;

  public static final int progress_title = 2131362402;

  public static final int progress_value = 2131362403;

  public static final int progress_view = 2131362404;

  public static final int project_address = 2131362405;

  public static final int project_main_photo_view = 2131362406;

  public static final int project_main_photo_view_container = 2131362407;

  public static final int project_name = 2131362408;

  public static final int project_name_input_layout = 2131362409;

  public static final int project_name_view = 2131362410;

  public static final int project_photo = 2131362411;

  public static final int projects_count = 2131362412;

  public static final int purchase_date_hint = 2131362413;

  public static final int purchase_date_text_view = 2131362414;

  public static final int qrcode_encoded_string_debug_view = 2131362415;

  public static final int radio = 2131362416;

  public static final int radio_group = 2131362417;

  public static final int receipt_amount_input_layout = 2131362418;

  public static final int receipt_amount_view = 2131362419;

  public static final int receipt_initiator_avatar = 2131362420;

  public static final int receipt_sum = 2131362421;

  public static final int receipt_title = 2131362422;

  /**
   * recycler, recyclerView and recycler_view are three fields with the consecutive values
   * 2131362423, 2131362424 and 2131362425. Each name yields only its own number.
   */
  public static final int recycler = 2131362423;

  public static final int recyclerView = 2131362424;

  public static final int recycler_view = 2131362425;

  public static final int refresh_button = 2131362426;

  public static final int refuse_control_button = 2131362427;

  public static final int remove_button = 2131362428;

  public static final int repeat_button = 2131362429;

  public static final int request_number = 2131362430;

  public static final int resendForAgreementBtn = 2131362431;

  public static final int reset_estimate_tour = 2131362432;

  public static final int reset_stories_button = 2131362433;

  public static final int reset_try_web_version_dialog_button = 2131362434;

  public static final int restore_password_button = 2131362435;

  public static final int retry_button = 2131362436;

  public static final int retry_photo_loading_button = 2131362437;

  public static final int right = 2131362438;

  public static final int right_button = 2131362439;

  public static final int right_icon = 2131362440;

  public static final int right_side = 2131362441;

  public static final int role_text = 2131362442;

  public static final int root = 2131362443;

  public static final int satellite = 2131362444;

  public static final int saveAsPdfBtn = 2131362445;

  public static final int saveInPdfBtn = 2131362446;

  public static final int save_button = 2131362447;

  public static final int save_image_matrix = 2131362448;

  public static final int save_non_transition_alpha = 2131362449;

  public static final int save_scale_type = 2131362450;

  public static final int scale = 2131362451;

  public static final int scale_down = 2131362452;

  /**
   * Declared blank like codeScannerView and filled in by the static block, so it is not inlined
   * into readers and cannot serve as a switch case label. The block gives it 2131362453, which
   * sits between scale_down at 2131362452 and screen at 2131362454.
   */
  public static final int scanMessageView;

  /**
   * Keeps an inline initializer and is a compile-time constant. Its value, 2131362454, is one
   * above the number the static block assigns to scanMessageView.
   */
  public static final int screen = 2131362454;

  public static final int scroll = 2131362455;

  public static final int scrollIndicatorDown = 2131362456;

  public static final int scrollIndicatorUp = 2131362457;

  public static final int scrollView = 2131362458;

  public static final int scroll_view = 2131362459;

  public static final int scrollable = 2131362460;

  public static final int search_background = 2131362461;

  public static final int search_badge = 2131362462;

  public static final int search_bar = 2131362463;

  public static final int search_button = 2131362464;

  public static final int search_cancel = 2131362465;

  public static final int search_clear_button = 2131362466;

  public static final int search_close_btn = 2131362467;

  public static final int search_edit_frame = 2131362468;

  public static final int search_edit_text = 2131362469;

  public static final int search_go_btn = 2131362470;

  public static final int search_mag_icon = 2131362471;

  public static final int search_plate = 2131362472;

  public static final int search_src_text = 2131362473;

  public static final int search_view = 2131362474;

  public static final int search_voice_btn = 2131362475;

  public static final int secondColumn = 2131362476;

  public static final int second_column_text = 2131362477;

  public static final int second_edit_text = 2131362478;

  public static final int second_financial_rate_title = 2131362479;

  public static final int second_financial_rate_value = 2131362480;

  public static final int second_text_input_layout = 2131362481;

  public static final int secondaryTextView = 2131362482;

  public static final int secondary_text = 2131362483;

  public static final int section_container = 2131362484;

  public static final int section_items_container = 2131362485;

  public static final int select_dialog_listview = 2131362486;

  public static final int selected = 2131362487;

  public static final int sendForAgreementBtn = 2131362488;

  public static final int sendReportBtn = 2131362489;

  /**
   * The six server_* ids take the consecutive values 2131362490 to 2131362495. Like the other
   * fields they are plain ints, and nothing in the table groups them beyond their shared prefix.
   */
  public static final int server_fury = 2131362490;

  public static final int server_hulk = 2131362491;

  public static final int server_prod = 2131362492;

  public static final int server_stage = 2131362493;

  public static final int server_thor = 2131362494;

  public static final int server_venom = 2131362495;

  public static final int shippingExtraChargeView = 2131362496;

  public static final int shippingTitleView = 2131362497;

  public static final int shortcut = 2131362498;

  public static final int showCustom = 2131362499;

  public static final int showHome = 2131362500;

  public static final int showTitle = 2131362501;

  public static final int sign_in_button = 2131362502;

  public static final int sign_up_button = 2131362503;

  public static final int slide = 2131362504;

  public static final int smallLabel = 2131362505;

  public static final int midavel_main_link = 2131362506;

  public static final int snackbar_action = 2131362507;

  public static final int snackbar_text = 2131362508;

  public static final int snap = 2131362509;

  public static final int snapMargins = 2131362510;

  public static final int space = 2131362511;

  public static final int spacer = 2131362512;

  public static final int spinner = 2131362513;

  public static final int spinner_container = 2131362514;

  public static final int spinner_view = 2131362515;

  public static final int split_action_bar = 2131362516;

  public static final int spread = 2131362517;

  public static final int spread_inside = 2131362518;

  public static final int src_atop = 2131362519;

  public static final int src_in = 2131362520;

  public static final int src_over = 2131362521;

  public static final int standard = 2131362522;

  public static final int start = 2131362523;

  public static final int status_circle = 2131362524;

  public static final int status_comment_title = 2131362525;

  public static final int status_comment_value = 2131362526;

  public static final int status_indicator = 2131362527;

  public static final int status_title = 2131362528;

  public static final int step_name_view = 2131362529;

  public static final int stretch = 2131362530;

  public static final int subHeaderView = 2131362531;

  public static final int subcontractor_appointment_button = 2131362532;

  public static final int subcontractor_color_view = 2131362533;

  public static final int subcontractor_container = 2131362534;

  public static final int subcontractor_email_layout = 2131362535;

  public static final int subcontractor_email_view = 2131362536;

  public static final int subcontractor_name_container = 2131362537;

  public static final int subcontractor_name_layout = 2131362538;

  public static final int subcontractor_name_view = 2131362539;

  public static final int subcontractor_spinner_container = 2131362540;

  public static final int subcontractor_spinner_view = 2131362541;

  public static final int submenuarrow = 2131362542;

  public static final int submit_area = 2131362543;

  public static final int subscribe_to_month_button = 2131362544;

  public static final int subscribe_to_year_button = 2131362545;

  public static final int subscription_due_time = 2131362546;

  public static final int subscription_info = 2131362547;

  public static final int subtitle = 2131362548;

  public static final int suggestions_recycler_view = 2131362549;

  public static final int suggestions_recycler_view_bottom_gradient = 2131362550;

  public static final int swap = 2131362551;

  public static final int swipe_refresh_layout = 2131362552;

  public static final int switch_container = 2131362553;

  public static final int switch_description_view = 2131362554;

  public static final int switch_group = 2131362555;

  public static final int switch_positions_fields = 2131362556;

  public static final int switch_positions_in_group = 2131362557;

  public static final int switch_title = 2131362558;

  public static final int switch_view = 2131362559;

  public static final int tabMode = 2131362560;

  public static final int tab_layout = 2131362561;

  public static final int table_composite_view = 2131362562;

  public static final int table_header = 2131362563;

  public static final int table_view = 2131362564;

  public static final int tabs = 2131362565;

  /**
   * The eight tag_* ids hold 2131362566 to 2131362573, from tag_accessibility_actions to
   * tag_unhandled_key_listeners.
   */
  public static final int tag_accessibility_actions = 2131362566;

  public static final int tag_accessibility_clickable_spans = 2131362567;

  public static final int tag_accessibility_heading = 2131362568;

  public static final int tag_accessibility_pane_title = 2131362569;

  public static final int tag_screen_reader_focusable = 2131362570;

  public static final int tag_transition_group = 2131362571;

  public static final int tag_unhandled_key_event_manager = 2131362572;

  public static final int tag_unhandled_key_listeners = 2131362573;

  public static final int term_of_use = 2131362574;

  public static final int terrain = 2131362575;

  public static final int text = 2131362576;

  public static final int text2 = 2131362577;

  public static final int textSpacerNoButtons = 2131362578;

  public static final int textSpacerNoTitle = 2131362579;

  public static final int textStart = 2131362580;

  public static final int textView = 2131362581;

  public static final int text_input_layout = 2131362582;

  public static final int text_input_password_toggle = 2131362583;

  public static final int text_view = 2131362584;

  public static final int text_with_link = 2131362585;

  /**
   * textinput_counter, textinput_error and textinput_helper_text take 2131362586 to 2131362588.
   * They are separate from text_input_layout and text_input_password_toggle at 2131362582 and
   * 2131362583.
   */
  public static final int textinput_counter = 2131362586;

  public static final int textinput_error = 2131362587;

  public static final int textinput_helper_text = 2131362588;

  public static final int thinWorm = 2131362589;

  public static final int third_column_spinner = 2131362590;

  public static final int third_column_text = 2131362591;

  public static final int third_financial_rate_title = 2131362592;

  public static final int third_financial_rate_value = 2131362593;

  public static final int time = 2131362594;

  public static final int title = 2131362595;

  public static final int titleDividerNoCustom = 2131362596;

  public static final int title_button = 2131362597;

  public static final int title_template = 2131362598;

  public static final int title_view = 2131362599;

  public static final int toggle_button = 2131362600;

  public static final int tool_name = 2131362601;

  public static final int toolbar = 2131362602;

  public static final int toolbar_back = 2131362603;

  public static final int toolbar_burger = 2131362604;

  public static final int toolbar_check = 2131362605;

  public static final int toolbar_close = 2131362606;

  public static final int toolbar_container = 2131362607;

  public static final int toolbar_root = 2131362608;

  public static final int toolbar_search = 2131362609;

  public static final int toolbar_spinner_view = 2131362610;

  public static final int toolbar_title = 2131362611;

  public static final int toolbar_view = 2131362612;

  public static final int top = 2131362613;

  public static final int topPanel = 2131362614;

  public static final int top_container = 2131362615;

  public static final int top_divider = 2131362616;

  public static final int total = 2131362617;

  public static final int total_cost_title = 2131362618;

  public static final int total_cost_value = 2131362619;

  public static final int touch_outside = 2131362620;

  public static final int tour = 2131362621;

  /**
   * The five transition_* ids occupy 2131362622 to 2131362626, with transition_current_scene the
   * lowest.
   */
  public static final int transition_current_scene = 2131362622;

  public static final int transition_layout_save = 2131362623;

  public static final int transition_position = 2131362624;

  public static final int transition_scene_layoutid_cache = 2131362625;

  public static final int transition_transform = 2131362626;

  public static final int type_indicator = 2131362627;

  public static final int unchecked = 2131362628;

  public static final int uniform = 2131362629;

  /**
   * unitEditLayout (2131362630) and unitEditView (2131362631) come before unit_edit_layout
   * (2131362632) and unit_edit_view (2131362633). Each spelling has its own id, and in both styles
   * the layout comes before the view.
   */
  public static final int unitEditLayout = 2131362630;

  public static final int unitEditView = 2131362631;

  public static final int unit_edit_layout = 2131362632;

  public static final int unit_edit_view = 2131362633;

  public static final int unit_view = 2131362634;

  public static final int unlabeled = 2131362635;

  public static final int up = 2131362636;

  public static final int useLogo = 2131362637;

  public static final int user_overlay = 2131362638;

  public static final int value = 2131362639;

  public static final int valueView = 2131362640;

  public static final int vatButton = 2131362641;

  public static final int vat_spinner = 2131362642;

  public static final int version_text = 2131362643;

  public static final int vertical = 2131362644;

  public static final int view_offset_helper = 2131362645;

  public static final int view_pager = 2131362646;

  public static final int visible = 2131362647;

  public static final int warehouse_count_text_view = 2131362648;

  public static final int warehouse_name = 2131362649;

  public static final int wide = 2131362650;

  public static final int widget_container = 2131362651;

  public static final int widget_overlay = 2131362652;

  public static final int widget_pager_container = 2131362653;

  public static final int withText = 2131362654;

  public static final int work_estimate_spinner = 2131362655;

  public static final int worm = 2131362656;

  public static final int wrap = 2131362657;

  public static final int wrap_content = 2131362658;

  public static final int zero_data_container = 2131362659;

  /**
   * This is the highest value in the table: 2131362660 = 2131361792 + 868, so the run covers 869
   * values for 869 fields. It stays well inside the int range, whose top value 2147483647 leaves
   * 16120987 above it.
   */
  public static final int zero_projects_title = 2131362660;

  // Assigned here rather than inline so these ids are not compile-time constants.
  static {
    // Java requires each blank static final to be assigned exactly once before the static
    // initializers finish. Deleting either line, or assigning a field twice, stops the class from
    // compiling. The two assignments are independent, so their order here does not change either
    // result. Reading ALT or any other inlined field does not run this block, but the first
    // outside read of either blank field does.
    codeScannerView = 2131361955;
    // The value 2131362453 is the one missing between scale_down and screen. With it, the run from
    // 2131361792 to 2131362660 has no gap, and the block gives scanMessageView the slot its
    // declaration position implies.
    scanMessageView = 2131362453;
  }
}
