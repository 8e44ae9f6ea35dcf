/*
 * Defines 883 distinct int constants, one public static final field per name, with no methods and
 * no state that can change. The values climb by exactly one per field in declaration order, from
 * 0x7f090000 for ALT to 0x7f090372 for yes, so each value minus 0x7f090000 equals the number of
 * names declared above it. The names are declared in character-code order: digits sort below
 * uppercase letters, uppercase below the underscore, and the underscore below lowercase letters.
 * Every field is a compile-time constant, so readers need no call order or setup step before using
 * any of them.
 */
package com.caldedor.mildred;

/**
 * Declared final, so no subclass can add or hide ids. It holds only static fields, so no instance
 * is needed. Each field is a static final int set from a constant expression, which makes it a
 * compile-time constant. javac copies such a value into every class that reads it, so a changed
 * value here takes effect elsewhere only after those classes are recompiled as well. The same
 * property lets any of these names serve as a case label in a switch statement.
 */
public final class R$id {
  /**
   * First field and the base of the numbering: 0x7f090000 is 2131296256 in decimal, and its low 16
   * bits are 0, matching its position as the first name. Each later field adds one, so the offset
   * from this base gives any field's rank. No field is 0 or negative, because the largest value,
   * 0x7f090372, stays well below Integer.MAX_VALUE.
   */
  public static final int ALT = 0x7f090000;

  /**
   * CTRL is the second name, so its value is the base plus one. Uppercase-initial names come first
   * because uppercase letters (0x41 to 0x5A) sort below both the underscore (0x5F) and lowercase
   * letters (0x61 to 0x7A). For that reason ALT, CTRL, FUNCTION and META take offsets 0 to 3,
   * ahead of every lowercase name.
   */
  public static final int CTRL = 0x7f090001;

  public static final int FUNCTION = 0x7f090002;

  public static final int META = 0x7f090003;

  /**
   * RelativeLayoutAll takes offset 4, ahead of SHIFT, because 'R' (0x52) sorts below 'S' (0x53).
   * The nine RelativeLayout names fill offsets 4 through 0x0c in the order of their suffixes. All
   * precedes AssignAnyone because 'l' sorts below 's', and AssignAnyone precedes AssignMe because
   * 'A' sorts below 'M'.
   */
  public static final int RelativeLayoutAll = 0x7f090004;

  public static final int RelativeLayoutAssignAnyone = 0x7f090005;

  public static final int RelativeLayoutAssignMe = 0x7f090006;

  public static final int RelativeLayoutCompleted = 0x7f090007;

  public static final int RelativeLayoutDate = 0x7f090008;

  public static final int RelativeLayoutDraft = 0x7f090009;

  public static final int RelativeLayoutScheduled = 0x7f09000a;

  public static final int RelativeLayoutStatus = 0x7f09000b;

  public static final int RelativeLayoutType = 0x7f09000c;

  /**
   * SHIFT sits at offset 0x0d, not right after META at 3, because the nine RelativeLayout names
   * sort between them. ALT, CTRL, FUNCTION, META, SHIFT and SYM therefore do not form one
   * contiguous run. A membership test for that group must compare against each field. A value
   * range from ALT through SYM would also take in the nine RelativeLayout ids.
   */
  public static final int SHIFT = 0x7f09000d;

  public static final int SYM = 0x7f09000e;

  /**
   * First lowercase name, at offset 0x0f = 15. That offset equals the count of uppercase-initial
   * names above it: four before RelativeLayoutAll, the nine RelativeLayout names, then SHIFT and
   * SYM. No uppercase-initial name appears below this one.
   */
  public static final int accessibility_hint = 0x7f09000f;

  public static final int accessibility_role = 0x7f090010;

  /**
   * action0 (0x11) precedes action_bar (0x12) because the digit '0' (0x30) sorts below the
   * underscore (0x5F). After a shared prefix, a following digit places a name ahead of its
   * underscore siblings.
   */
  public static final int action0 = 0x7f090011;

  public static final int action_bar = 0x7f090012;

  /**
   * action_bar (0x12) comes before action_bar_activity_content (0x13) because a name that is a
   * prefix of another sorts first. The same rule places each bare name ahead of its suffixed
   * forms, for example action_mode_bar at 0x2a before action_mode_bar_stub at 0x2b.
   */
  public static final int action_bar_activity_content = 0x7f090013;

  public static final int action_bar_container = 0x7f090014;

  public static final int action_bar_root = 0x7f090015;

  public static final int action_bar_spinner = 0x7f090016;

  public static final int action_bar_subtitle = 0x7f090017;

  public static final int action_bar_title = 0x7f090018;

  public static final int action_button = 0x7f090019;

  public static final int action_container = 0x7f09001a;

  public static final int action_context_bar = 0x7f09001b;

  public static final int action_crash = 0x7f09001c;

  public static final int action_delete = 0x7f09001d;

  public static final int action_discard_changes = 0x7f09001e;

  public static final int action_divider = 0x7f09001f;

  public static final int action_done = 0x7f090020;

  public static final int action_edit = 0x7f090021;

  public static final int action_filter = 0x7f090022;

  /**
   * The four inspection filter ids run 0x23 to 0x26 in suffix order: all, complete, future,
   * incomplete. Their order is alphabetical and says nothing about the filters themselves. Code
   * that maps these ids to filter states should name each field. Adding an offset to
   * action_filter_inspection_all only gives the right id while this exact run stays unbroken.
   */
  public static final int action_filter_inspection_all = 0x7f090023;

  public static final int action_filter_inspection_complete = 0x7f090024;

  public static final int action_filter_inspection_future = 0x7f090025;

  public static final int action_filter_inspection_incomplete = 0x7f090026;

  public static final int action_image = 0x7f090027;

  public static final int action_menu_divider = 0x7f090028;

  public static final int action_menu_presenter = 0x7f090029;

  public static final int action_mode_bar = 0x7f09002a;

  public static final int action_mode_bar_stub = 0x7f09002b;

  public static final int action_mode_close_button = 0x7f09002c;

  public static final int action_reorder_sections = 0x7f09002d;

  public static final int action_save = 0x7f09002e;

  public static final int action_search = 0x7f09002f;

  /**
   * Worked position: 0x7f090030 minus 0x7f090000 is 0x30, or 48, so 48 names are declared above
   * action_settings and it is the 49th. The same subtraction turns a logged decimal id back into a
   * rank. For example, 2131296304 is 2131296256 plus 48, which is this field.
   */
  public static final int action_settings = 0x7f090030;

  public static final int action_sort = 0x7f090031;

  /**
   * The seven asset sort ids sit at 0x32 through 0x38 in suffix order: building, city, floor_plan,
   * postcode, state, street, unit_number. 'state' precedes 'street' because 'a' sorts below 'r' at
   * the third letter. The three inspection sort ids and the template sort id follow directly at
   * 0x39 to 0x3c. So 0x32 to 0x3c are all sort actions, but only their names group them, not any
   * marker in the value.
   */
  public static final int action_sort_asset_building = 0x7f090032;

  public static final int action_sort_asset_city = 0x7f090033;

  public static final int action_sort_asset_floor_plan = 0x7f090034;

  public static final int action_sort_asset_postcode = 0x7f090035;

  public static final int action_sort_asset_state = 0x7f090036;

  public static final int action_sort_asset_street = 0x7f090037;

  public static final int action_sort_asset_unit_number = 0x7f090038;

  public static final int action_sort_inspection_date = 0x7f090039;

  public static final int action_sort_inspection_status = 0x7f09003a;

  public static final int action_sort_inspection_type = 0x7f09003b;

  public static final int action_sort_template_name = 0x7f09003c;

  public static final int action_sync = 0x7f09003d;

  public static final int action_text = 0x7f09003e;

  /**
   * actions lands at 0x3f, after all 45 names that start with action_ (0x12 to 0x3e). It sorts
   * after them because the underscore (0x5F) is below 's' (0x73) at the seventh character. Code
   * must spell the two forms exactly, since they never share a value.
   */
  public static final int actions = 0x7f09003f;

  public static final int activity_chooser_view_content = 0x7f090040;

  public static final int activity_report_preview = 0x7f090041;

  public static final int add = 0x7f090042;

  public static final int add_asset = 0x7f090043;

  /**
   * add_inspection (0x44) comes before its thirteen suffixed forms, add_inspection_back through
   * add_inspection_view_pager (0x45 to 0x51), because the shorter prefix sorts first. Its suffixed
   * forms then order by their next letter, so back, buttonbar and date precede menu, next,
   * progress and scheduled.
   */
  public static final int add_inspection = 0x7f090044;

  public static final int add_inspection_back = 0x7f090045;

  public static final int add_inspection_buttonbar = 0x7f090046;

  public static final int add_inspection_date = 0x7f090047;

  public static final int add_inspection_date_layout = 0x7f090048;

  public static final int add_inspection_menu = 0x7f090049;

  public static final int add_inspection_next = 0x7f09004a;

  public static final int add_inspection_progress = 0x7f09004b;

  public static final int add_inspection_scheduled = 0x7f09004c;

  public static final int add_inspection_template_list = 0x7f09004d;

  public static final int add_inspection_template_outline = 0x7f09004e;

  public static final int add_inspection_time = 0x7f09004f;

  public static final int add_inspection_time_layout = 0x7f090050;

  public static final int add_inspection_view_pager = 0x7f090051;

  public static final int add_item_back = 0x7f090052;

  public static final int add_item_buttonbar = 0x7f090053;

  public static final int add_item_name = 0x7f090054;

  public static final int add_item_name_layout = 0x7f090055;

  public static final int add_item_next = 0x7f090056;

  public static final int add_item_or_item_view_pager = 0x7f090057;

  public static final int add_item_rating = 0x7f090058;

  public static final int add_item_rating_items = 0x7f090059;

  public static final int add_item_rating_label = 0x7f09005a;

  public static final int add_item_rating_layout = 0x7f09005b;

  public static final int add_item_rating_progress = 0x7f09005c;

  public static final int add_item_scrollview = 0x7f09005d;

  public static final int add_photo_camera = 0x7f09005e;

  public static final int add_photo_gallery = 0x7f09005f;

  public static final int add_photo_menu = 0x7f090060;

  public static final int add_photo_progress_bar = 0x7f090061;

  public static final int add_report = 0x7f090062;

  public static final int add_report_menu = 0x7f090063;

  public static final int add_section_back = 0x7f090064;

  public static final int add_section_buttonbar = 0x7f090065;

  public static final int add_section_done = 0x7f090066;

  public static final int add_section_or_item_view_pager = 0x7f090067;

  public static final int add_section_scrollview = 0x7f090068;

  public static final int add_section_section_name = 0x7f090069;

  public static final int add_section_select_section = 0x7f09006a;

  public static final int add_signatory_avatar = 0x7f09006b;

  public static final int add_signatory_initials = 0x7f09006c;

  public static final int add_signatory_name = 0x7f09006d;

  public static final int add_signatory_overflow = 0x7f09006e;

  public static final int add_signatory_signature_status = 0x7f09006f;

  public static final int add_signature_convert = 0x7f090070;

  public static final int add_signature_delete = 0x7f090071;

  public static final int add_signature_sign_now = 0x7f090072;

  public static final int add_signature_view = 0x7f090073;

  public static final int adjust_height = 0x7f090074;

  public static final int adjust_width = 0x7f090075;

  public static final int alertTitle = 0x7f090076;

  public static final int all = 0x7f090077;

  public static final int always = 0x7f090078;

  public static final int app_bar_layout = 0x7f090079;

  public static final int asset_address_floorplan = 0x7f09007a;

  public static final int asset_address_locality = 0x7f09007b;

  public static final int asset_address_notes = 0x7f09007c;

  public static final int asset_address_street = 0x7f09007d;

  public static final int asset_icon = 0x7f09007e;

  public static final int asset_icon_layout = 0x7f09007f;

  public static final int asset_needs_upload = 0x7f090080;

  public static final int asset_stats = 0x7f090081;

  public static final int asset_sync_status = 0x7f090082;

  public static final int assigned_to_chip = 0x7f090083;

  public static final int async = 0x7f090084;

  public static final int attribute_input = 0x7f090085;

  public static final int attribute_name = 0x7f090086;

  public static final int attribute_submit = 0x7f090087;

  public static final int attribute_verified_tick = 0x7f090088;

  public static final int attribution = 0x7f090089;

  public static final int author = 0x7f09008a;

  public static final int auto = 0x7f09008b;

  public static final int avatar = 0x7f09008c;

  /**
   * Four near-identical names are separate ids: avatar (0x8c), avatarView (0x8d), avatar_layout
   * (0x8e) and avatar_view (0x8f). avatarView sorts before avatar_layout because 'V' (0x56) is
   * below '_' (0x5F). avatarView and avatar_view never compare equal, so substituting one spelling
   * for the other gives a different id.
   */
  public static final int avatarView = 0x7f09008d;

  public static final int avatar_layout = 0x7f09008e;

  public static final int avatar_view = 0x7f09008f;

  public static final int background = 0x7f090090;

  public static final int banner_incomplete_items = 0x7f090091;

  public static final int banner_locked_inspection = 0x7f090092;

  public static final int barrier = 0x7f090093;

  public static final int baseline = 0x7f090094;

  public static final int baseline_primary = 0x7f090095;

  public static final int baseline_secondary = 0x7f090096;

  public static final int beginning = 0x7f090097;

  public static final int blocking = 0x7f090098;

  public static final int bottom = 0x7f090099;

  public static final int bottom_end = 0x7f09009a;

  public static final int bottom_padding = 0x7f09009b;

  public static final int bottom_sheet_assign_title = 0x7f09009c;

  public static final int bottom_sheet_sort_title = 0x7f09009d;

  public static final int bottom_sheet_status_title = 0x7f09009e;

  public static final int bottom_start = 0x7f09009f;

  public static final int browser_actions_header_text = 0x7f0900a0;

  public static final int browser_actions_menu_item_icon = 0x7f0900a1;

  public static final int browser_actions_menu_item_text = 0x7f0900a2;

  public static final int browser_actions_menu_items = 0x7f0900a3;

  public static final int browser_actions_menu_view = 0x7f0900a4;

  public static final int buttonPanel = 0x7f0900a5;

  public static final int button_bar = 0x7f0900a6;

  public static final int camera_gallery = 0x7f0900a7;

  public static final int camera_photo_count = 0x7f0900a8;

  public static final int camera_preview = 0x7f0900a9;

  public static final int camera_preview_background = 0x7f0900aa;

  public static final int camera_preview_blackout = 0x7f0900ab;

  public static final int camera_preview_freeze = 0x7f0900ac;

  public static final int camera_preview_holder = 0x7f0900ad;

  public static final int camera_preview_view = 0x7f0900ae;

  public static final int camera_root = 0x7f0900af;

  public static final int camera_shutter = 0x7f0900b0;

  public static final int camera_switch = 0x7f0900b1;

  public static final int camera_toolbar = 0x7f0900b2;

  public static final int camera_toolbar_overlay = 0x7f0900b3;

  public static final int camera_tools_view = 0x7f0900b4;

  public static final int camera_zoom = 0x7f0900b5;

  public static final int camera_zoom_minus = 0x7f0900b6;

  public static final int camera_zoom_overlay = 0x7f0900b7;

  public static final int camera_zoom_plus = 0x7f0900b8;

  public static final int cancel_action = 0x7f0900b9;

  public static final int capture_image_button = 0x7f0900ba;

  public static final int card_links = 0x7f0900bb;

  public static final int card_list = 0x7f0900bc;

  public static final int card_view = 0x7f0900bd;

  public static final int catalyst_redbox_title = 0x7f0900be;

  public static final int cellLayout = 0x7f0900bf;

  public static final int cell_content = 0x7f0900c0;

  /**
   * center (0xc1) heads a run of five. centerCrop and centerInside follow at 0xc2 and 0xc3, ahead
   * of center_horizontal and center_vertical at 0xc4 and 0xc5, because uppercase 'C' and 'I' sort
   * below the underscore. Within the camelCase pair, 'C' (0x43) below 'I' (0x49) sets the order.
   */
  public static final int center = 0x7f0900c1;

  public static final int centerCrop = 0x7f0900c2;

  public static final int centerInside = 0x7f0900c3;

  public static final int center_horizontal = 0x7f0900c4;

  public static final int center_vertical = 0x7f0900c5;

  public static final int chains = 0x7f0900c6;

  public static final int change_camera = 0x7f0900c7;

  public static final int chat_avatar_container = 0x7f0900c8;

  public static final int chat_full_body = 0x7f0900c9;

  public static final int chat_overlay_overflow_fade = 0x7f0900ca;

  public static final int chathead_avatar = 0x7f0900cb;

  public static final int chathead_root = 0x7f0900cc;

  public static final int chathead_text_body = 0x7f0900cd;

  public static final int chathead_text_container = 0x7f0900ce;

  public static final int chathead_text_header = 0x7f0900cf;

  public static final int checkbox = 0x7f0900d0;

  public static final int chipGroup = 0x7f0900d1;

  public static final int chronometer = 0x7f0900d2;

  public static final int clear_search = 0x7f0900d3;

  public static final int clip_horizontal = 0x7f0900d4;

  public static final int clip_vertical = 0x7f0900d5;

  public static final int close_button = 0x7f0900d6;

  public static final int collapseActionView = 0x7f0900d7;

  public static final int color_preference_widget = 0x7f0900d8;

  public static final int column = 0x7f0900d9;

  public static final int column_reverse = 0x7f0900da;

  public static final int compose_action_button = 0x7f0900db;

  public static final int composer_container = 0x7f0900dc;

  public static final int composer_edit_text_layout = 0x7f0900dd;

  public static final int composer_holder = 0x7f0900de;

  public static final int composer_holder_divider = 0x7f0900df;

  public static final int composer_input_icons_recycler_view = 0x7f0900e0;

  public static final int composer_input_view = 0x7f0900e1;

  public static final int composer_lower_border = 0x7f0900e2;

  public static final int composer_upper_border = 0x7f0900e3;

  public static final int composer_view_pager = 0x7f0900e4;

  public static final int constraint_layout = 0x7f0900e5;

  public static final int container = 0x7f0900e6;

  public static final int content = 0x7f0900e7;

  public static final int contentPanel = 0x7f0900e8;

  public static final int contentStart = 0x7f0900e9;

  public static final int conversation_coordinator = 0x7f0900ea;

  public static final int conversation_coordinator_layout = 0x7f0900eb;

  public static final int conversation_fragment = 0x7f0900ec;

  public static final int conversation_fragment_root = 0x7f0900ed;

  public static final int conversation_list = 0x7f0900ee;

  public static final int conversations_list_root = 0x7f0900ef;

  public static final int coordinator = 0x7f0900f0;

  public static final int cover_bottom_view = 0x7f0900f1;

  public static final int cover_left_view = 0x7f0900f2;

  public static final int cover_right_view = 0x7f0900f3;

  public static final int cover_top_view = 0x7f0900f4;

  public static final int custom = 0x7f0900f5;

  public static final int customButtonLayout = 0x7f0900f6;

  public static final int customPanel = 0x7f0900f7;

  public static final int custom_score_edit = 0x7f0900f8;

  public static final int dark = 0x7f0900f9;

  public static final int decor_content_parent = 0x7f0900fa;

  public static final int default_activity_button = 0x7f0900fb;

  public static final int default_state = 0x7f0900fc;

  public static final int description = 0x7f0900fd;

  public static final int deselectButton = 0x7f0900fe;

  public static final int design_bottom_sheet = 0x7f0900ff;

  public static final int design_menu_item_action_area = 0x7f090100;

  public static final int design_menu_item_action_area_stub = 0x7f090101;

  public static final int design_menu_item_text = 0x7f090102;

  public static final int design_navigation_view = 0x7f090103;

  public static final int dialog_popup = 0x7f090104;

  public static final int dialog_popup_text = 0x7f090105;

  public static final int dimensions = 0x7f090106;

  public static final int direct = 0x7f090107;

  public static final int disableHome = 0x7f090108;

  public static final int disabled = 0x7f090109;

  public static final int disabled_view = 0x7f09010a;

  public static final int dismiss = 0x7f09010b;

  /**
   * dot1, dot2 and dot3 take 0x10c, 0x10d and 0x10e, so in this run dotN equals dot1 plus N minus
   * 1. With single-digit suffixes, numeric order and character order agree. That arithmetic stops
   * holding once a suffix reaches two digits, as the pin_code_button fields show.
   */
  public static final int dot1 = 0x7f09010c;

  public static final int dot2 = 0x7f09010d;

  public static final int dot3 = 0x7f09010e;

  public static final int doubleRipple = 0x7f09010f;

  public static final int draw_signature_clear = 0x7f090110;

  public static final int draw_signature_date = 0x7f090111;

  public static final int draw_signature_edit_date = 0x7f090112;

  public static final int draw_signature_edit_name = 0x7f090113;

  public static final int draw_signature_inkview = 0x7f090114;

  public static final int draw_signature_name = 0x7f090115;

  public static final int draw_signature_save = 0x7f090116;

  public static final int draw_signature_sign_later = 0x7f090117;

  public static final int draw_signature_view = 0x7f090118;

  public static final int draw_signature_view_switcher = 0x7f090119;

  public static final int drawer_layout = 0x7f09011a;

  public static final int edgeEnd = 0x7f09011b;

  public static final int edgeStart = 0x7f09011c;

  public static final int edit_comments_layout = 0x7f09011d;

  public static final int edit_query = 0x7f09011e;

  public static final int empty_action_button = 0x7f09011f;

  public static final int empty_text_subtitle = 0x7f090120;

  public static final int empty_text_title = 0x7f090121;

  public static final int empty_view_layout = 0x7f090122;

  public static final int end = 0x7f090123;

  public static final int end_padder = 0x7f090124;

  public static final int enterAlways = 0x7f090125;

  public static final int enterAlwaysCollapsed = 0x7f090126;

  public static final int error_card_layout = 0x7f090127;

  public static final int error_details = 0x7f090128;

  public static final int error_layout_article = 0x7f090129;

  public static final int error_layout_conversation = 0x7f09012a;

  public static final int error_layout_empty_screen = 0x7f09012b;

  public static final int error_layout_home_screen = 0x7f09012c;

  public static final int error_layout_inbox = 0x7f09012d;

  public static final int error_layout_sheet = 0x7f09012e;

  public static final int error_text = 0x7f09012f;

  public static final int evaluate = 0x7f090130;

  public static final int evaluate_all = 0x7f090131;

  public static final int evaluate_all_for_path = 0x7f090132;

  public static final int event_name = 0x7f090133;

  public static final int existing_signatories_list = 0x7f090134;

  public static final int exitUntilCollapsed = 0x7f090135;

  public static final int expand_activities_button = 0x7f090136;

  public static final int expand_arrow = 0x7f090137;

  public static final int expanded_fragment = 0x7f090138;

  public static final int expanded_menu = 0x7f090139;

  public static final int fab = 0x7f09013a;

  public static final int fill = 0x7f09013b;

  public static final int fill_horizontal = 0x7f09013c;

  public static final int fill_vertical = 0x7f09013d;

  public static final int filled = 0x7f09013e;

  public static final int fitCenter = 0x7f09013f;

  public static final int fitEnd = 0x7f090140;

  public static final int fitStart = 0x7f090141;

  public static final int fitXY = 0x7f090142;

  public static final int fixed = 0x7f090143;

  public static final int flag_view = 0x7f090144;

  public static final int flash_icon = 0x7f090145;

  public static final int flash_mode = 0x7f090146;

  public static final int flex_end = 0x7f090147;

  public static final int flex_start = 0x7f090148;

  public static final int focusCrop = 0x7f090149;

  public static final int folder_icon = 0x7f09014a;

  public static final int folder_list = 0x7f09014b;

  public static final int folder_name = 0x7f09014c;

  public static final int folder_swipe_refresh = 0x7f09014d;

  public static final int forever = 0x7f09014e;

  public static final int fps_text = 0x7f09014f;

  public static final int fragment_container = 0x7f090150;

  public static final int freeze_auth_context = 0x7f090151;

  public static final int full_image = 0x7f090152;

  public static final int fullscreen_video_layout = 0x7f090153;

  public static final int gallery_content_layout = 0x7f090154;

  public static final int gallery_empty_view = 0x7f090155;

  public static final int gallery_expand_button = 0x7f090156;

  public static final int gallery_recycler_view = 0x7f090157;

  public static final int gallery_root_view = 0x7f090158;

  public static final int ghost_view = 0x7f090159;

  public static final int gone = 0x7f09015a;

  public static final int group_divider = 0x7f09015b;

  public static final int groups = 0x7f09015c;

  public static final int happyco_logo = 0x7f09015d;

  public static final int heapIgnore = 0x7f09015e;

  public static final int heapIgnore_dynamic = 0x7f09015f;

  public static final int height = 0x7f090160;

  public static final int home = 0x7f090161;

  public static final int homeAsUp = 0x7f090162;

  public static final int home_coordinator_layout = 0x7f090163;

  public static final int horizontalScrollView = 0x7f090164;

  public static final int icon = 0x7f090165;

  public static final int icon_frame = 0x7f090166;

  public static final int icon_group = 0x7f090167;

  public static final int icon_only = 0x7f090168;

  public static final int ifRoom = 0x7f090169;

  public static final int image = 0x7f09016a;

  public static final int inbox_fragment = 0x7f09016b;

  public static final int inbox_layout = 0x7f09016c;

  public static final int inbox_recycler_view = 0x7f09016d;

  public static final int incomplete_items_jump = 0x7f09016e;

  public static final int incomplete_items_text = 0x7f09016f;

  public static final int info = 0x7f090170;

  public static final int init = 0x7f090171;

  public static final int input = 0x7f090172;

  public static final int input_icon_image_view = 0x7f090173;

  public static final int input_text = 0x7f090174;

  public static final int inspection_address = 0x7f090175;

  /**
   * Each assignment option has a badge, check and text id in that order, since 'b' < 'c' < 't'.
   * The anyone option takes 0x176 to 0x178 and the me option takes 0x179 to 0x17b. In these
   * values, check is badge plus one and text is badge plus two for both options. Nothing in the
   * type enforces that relation, so reading each field by name does not rely on it.
   */
  public static final int inspection_assign_anyone_badge = 0x7f090176;

  public static final int inspection_assign_anyone_check = 0x7f090177;

  public static final int inspection_assign_anyone_text = 0x7f090178;

  public static final int inspection_assign_me_badge = 0x7f090179;

  public static final int inspection_assign_me_check = 0x7f09017a;

  public static final int inspection_assign_me_text = 0x7f09017b;

  public static final int inspection_autosave = 0x7f09017c;

  public static final int inspection_date_time = 0x7f09017d;

  public static final int inspection_detail_add_item_or_section = 0x7f09017e;

  public static final int inspection_detail_add_section = 0x7f09017f;

  public static final int inspection_detail_layout = 0x7f090180;

  public static final int inspection_detail_title = 0x7f090181;

  public static final int inspection_icon = 0x7f090182;

  public static final int inspection_icon_layout = 0x7f090183;

  public static final int inspection_inspector = 0x7f090184;

  public static final int inspection_locked_image = 0x7f090185;

  public static final int inspection_locked_text = 0x7f090186;

  public static final int inspection_selected_view = 0x7f090187;

  /**
   * Each of the three sort options pairs an arrow id with a text id: date at 0x188 and 0x189,
   * status at 0x18a and 0x18b, type at 0x18c and 0x18d. 'arrow' sorts before 'text' because 'a' is
   * below 't', so in each pair here the arrow id is the even value.
   */
  public static final int inspection_sort_date_arrow = 0x7f090188;

  public static final int inspection_sort_date_text = 0x7f090189;

  public static final int inspection_sort_status_arrow = 0x7f09018a;

  public static final int inspection_sort_status_text = 0x7f09018b;

  public static final int inspection_sort_type_arrow = 0x7f09018c;

  public static final int inspection_sort_type_text = 0x7f09018d;

  public static final int inspection_status = 0x7f09018e;

  /**
   * The status options repeat the badge, check, text triple: all at 0x18f to 0x191, completed at
   * 0x192 to 0x194, draft at 0x195 to 0x197, scheduled at 0x198 to 0x19a. For example,
   * inspection_status_draft_text is 0x7f090197, which is 0x18f plus 8: two full triples (6) ahead
   * of draft, then 2 within it.
   */
  public static final int inspection_status_all_badge = 0x7f09018f;

  public static final int inspection_status_all_check = 0x7f090190;

  public static final int inspection_status_all_text = 0x7f090191;

  public static final int inspection_status_completed_badge = 0x7f090192;

  public static final int inspection_status_completed_check = 0x7f090193;

  public static final int inspection_status_completed_text = 0x7f090194;

  public static final int inspection_status_draft_badge = 0x7f090195;

  public static final int inspection_status_draft_check = 0x7f090196;

  public static final int inspection_status_draft_text = 0x7f090197;

  public static final int inspection_status_scheduled_badge = 0x7f090198;

  public static final int inspection_status_scheduled_check = 0x7f090199;

  public static final int inspection_status_scheduled_text = 0x7f09019a;

  public static final int inspection_sync_status = 0x7f09019b;

  public static final int inspection_template_name = 0x7f09019c;

  public static final int inspection_unlock_and_edit_text = 0x7f09019d;

  public static final int intercom_author_avatar = 0x7f09019e;

  public static final int intercom_avatar_spacer = 0x7f09019f;

  public static final int intercom_bio_icon = 0x7f0901a0;

  public static final int intercom_bottom_spacer = 0x7f0901a1;

  public static final int intercom_bubble = 0x7f0901a2;

  public static final int intercom_close_background = 0x7f0901a3;

  public static final int intercom_collapsing_bio = 0x7f0901a4;

  public static final int intercom_collapsing_bio_layout = 0x7f0901a5;

  public static final int intercom_collapsing_location = 0x7f0901a6;

  public static final int intercom_collapsing_location_layout = 0x7f0901a7;

  public static final int intercom_collapsing_office_hours = 0x7f0901a8;

  public static final int intercom_collapsing_role = 0x7f0901a9;

  public static final int intercom_collapsing_role_layout = 0x7f0901aa;

  public static final int intercom_collapsing_subtitle = 0x7f0901ab;

  /**
   * The three numbered team avatar ids step by one from 0x1ac to 0x1ae. The team name ids do the
   * same at 0x1b0 to 0x1b2, and the teammate avatar ids at 0x1b4 to 0x1b6. One other name
   * separates each run: team_bio at 0x1af sorts between avatar and name, and teammate_active_state
   * at 0x1b3 sorts before the teammate avatars.
   */
  public static final int intercom_collapsing_team_avatar1 = 0x7f0901ac;

  public static final int intercom_collapsing_team_avatar2 = 0x7f0901ad;

  public static final int intercom_collapsing_team_avatar3 = 0x7f0901ae;

  public static final int intercom_collapsing_team_bio = 0x7f0901af;

  public static final int intercom_collapsing_team_name_1 = 0x7f0901b0;

  public static final int intercom_collapsing_team_name_2 = 0x7f0901b1;

  public static final int intercom_collapsing_team_name_3 = 0x7f0901b2;

  public static final int intercom_collapsing_teammate_active_state = 0x7f0901b3;

  public static final int intercom_collapsing_teammate_avatar1 = 0x7f0901b4;

  public static final int intercom_collapsing_teammate_avatar2 = 0x7f0901b5;

  public static final int intercom_collapsing_teammate_avatar3 = 0x7f0901b6;

  public static final int intercom_collapsing_title = 0x7f0901b7;

  public static final int intercom_collapsing_title_name_only = 0x7f0901b8;

  public static final int intercom_container_card_title = 0x7f0901b9;

  public static final int intercom_container_fade_view = 0x7f0901ba;

  public static final int intercom_group_avatar_holder = 0x7f0901bb;

  public static final int intercom_group_conversations_banner = 0x7f0901bc;

  public static final int intercom_group_conversations_banner_title = 0x7f0901bd;

  public static final int intercom_help_center_webview = 0x7f0901be;

  public static final int intercom_home_close_container = 0x7f0901bf;

  public static final int intercom_home_link_container = 0x7f0901c0;

  public static final int intercom_home_link_shadow = 0x7f0901c1;

  public static final int intercom_inbox_content = 0x7f0901c2;

  public static final int intercom_inbox_row_layout = 0x7f0901c3;

  public static final int intercom_left_item_layout = 0x7f0901c4;

  public static final int intercom_link = 0x7f0901c5;

  public static final int intercom_location_icon = 0x7f0901c6;

  public static final int intercom_message_summary = 0x7f0901c7;

  public static final int intercom_messenger_card_webview = 0x7f0901c8;

  public static final int intercom_overlay_root = 0x7f0901c9;

  public static final int intercom_rating_options_layout = 0x7f0901ca;

  public static final int intercom_rating_tell_us_more_button = 0x7f0901cb;

  public static final int intercom_reply_options = 0x7f0901cc;

  public static final int intercom_role_icon = 0x7f0901cd;

  public static final int intercom_sheet_webview = 0x7f0901ce;

  public static final int intercom_team_profile = 0x7f0901cf;

  public static final int intercom_team_profiles_layout = 0x7f0901d0;

  public static final int intercom_teammate_group_separator = 0x7f0901d1;

  public static final int intercom_teammate_profile_container_view = 0x7f0901d2;

  public static final int intercom_time_stamp = 0x7f0901d3;

  public static final int intercom_toolbar = 0x7f0901d4;

  public static final int intercom_toolbar_avatar = 0x7f0901d5;

  public static final int intercom_toolbar_avatar_active_state = 0x7f0901d6;

  public static final int intercom_toolbar_close = 0x7f0901d7;

  public static final int intercom_toolbar_divider = 0x7f0901d8;

  public static final int intercom_toolbar_greeting = 0x7f0901d9;

  public static final int intercom_toolbar_inbox = 0x7f0901da;

  public static final int intercom_toolbar_intro = 0x7f0901db;

  public static final int intercom_toolbar_logo = 0x7f0901dc;

  public static final int intercom_toolbar_subtitle = 0x7f0901dd;

  public static final int intercom_toolbar_title = 0x7f0901de;

  public static final int intercom_toolbar_title_container = 0x7f0901df;

  public static final int intercom_unread_dot = 0x7f0901e0;

  public static final int intercom_user_name = 0x7f0901e1;

  public static final int intercom_video_thumbnail = 0x7f0901e2;

  public static final int intercom_video_thumbnail_play_button = 0x7f0901e3;

  public static final int intercom_you_rated_image_view = 0x7f0901e4;

  public static final int intercom_you_rated_layout = 0x7f0901e5;

  public static final int interpolation = 0x7f0901e6;

  public static final int invisible = 0x7f0901e7;

  public static final int italic = 0x7f0901e8;

  public static final int item_touch_helper_previous_elevation = 0x7f0901e9;

  public static final int keyboard_button_imageview = 0x7f0901ea;

  public static final int keyboard_button_textview = 0x7f0901eb;

  public static final int labeled = 0x7f0901ec;

  public static final int largeLabel = 0x7f0901ed;

  public static final int launcher_badge_count = 0x7f0901ee;

  public static final int launcher_icon = 0x7f0901ef;

  public static final int launcher_root = 0x7f0901f0;

  public static final int left = 0x7f0901f1;

  public static final int light = 0x7f0901f2;

  public static final int lightbox_button_layout = 0x7f0901f3;

  public static final int lightbox_close_button = 0x7f0901f4;

  public static final int lightbox_image = 0x7f0901f5;

  public static final int lightbox_send_button = 0x7f0901f6;

  /**
   * line1 (0x1f7), line3 (0x1f8) and linearLayout (0x1f9) are consecutive. Digits (0x30 to 0x39)
   * sort below lowercase letters, so both numbered names precede linearLayout, and line3 directly
   * follows line1 with no value between them.
   */
  public static final int line1 = 0x7f0901f7;

  public static final int line3 = 0x7f0901f8;

  public static final int linearLayout = 0x7f0901f9;

  public static final int link_composer_container = 0x7f0901fa;

  public static final int link_container = 0x7f0901fb;

  public static final int link_root = 0x7f0901fc;

  public static final int link_title_bar = 0x7f0901fd;

  public static final int link_view = 0x7f0901fe;

  public static final int linkedin_button = 0x7f0901ff;

  public static final int listMode = 0x7f090200;

  public static final int list_item = 0x7f090201;

  public static final int loading_inspection_progress = 0x7f090202;

  public static final int loading_layout = 0x7f090203;

  public static final int loading_view = 0x7f090204;

  public static final int logo = 0x7f090205;

  public static final int ltr = 0x7f090206;

  public static final int main_content = 0x7f090207;

  public static final int manage_signatures = 0x7f090208;

  public static final int masked = 0x7f090209;

  public static final int media_actions = 0x7f09020a;

  public static final int menu_items_layout = 0x7f09020b;

  public static final int message = 0x7f09020c;

  public static final int messenger_card_layout = 0x7f09020d;

  public static final int messenger_container = 0x7f09020e;

  public static final int metadata = 0x7f09020f;

  public static final int middle = 0x7f090210;

  public static final int mini = 0x7f090211;

  public static final int mini_fab = 0x7f090212;

  public static final int mtrl_child_content_container = 0x7f090213;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090214;

  public static final int multi_attribute_label = 0x7f090215;

  public static final int multiply = 0x7f090216;

  /**
   * Masking the low 16 bits recovers a field's rank. 0x7f090217 & 0xFFFF is 0x217, or 535, so 535
   * names sit above name and it is the 536th of 883. The high 16 bits are 0x7f09 for every field
   * here, so any two values in this class differ only in their low bits.
   */
  public static final int name = 0x7f090217;

  public static final int navdrawer = 0x7f090218;

  public static final int navdrawer_items_list_bottom = 0x7f090219;

  public static final int navdrawer_items_list_top = 0x7f09021a;

  public static final int navigation_header_container = 0x7f09021b;

  public static final int never = 0x7f09021c;

  public static final int new_conversation_button = 0x7f09021d;

  public static final int new_conversation_card_layout = 0x7f09021e;

  public static final int new_signatory = 0x7f09021f;

  public static final int no = 0x7f090220;

  public static final int none = 0x7f090221;

  public static final int normal = 0x7f090222;

  public static final int note_composer_container = 0x7f090223;

  public static final int note_layout = 0x7f090224;

  public static final int note_touch_target = 0x7f090225;

  public static final int note_view = 0x7f090226;

  public static final int notes_edit = 0x7f090227;

  public static final int notes_switcher = 0x7f090228;

  public static final int notes_view = 0x7f090229;

  public static final int notification_background = 0x7f09022a;

  public static final int notification_main_column = 0x7f09022b;

  public static final int notification_main_column_container = 0x7f09022c;

  public static final int notification_pill = 0x7f09022d;

  public static final int notification_root = 0x7f09022e;

  public static final int nowrap = 0x7f09022f;

  public static final int office_hours = 0x7f090230;

  public static final int outline = 0x7f090231;

  public static final int packed = 0x7f090232;

  public static final int palette = 0x7f090233;

  public static final int parallax = 0x7f090234;

  public static final int parent = 0x7f090235;

  public static final int parentPanel = 0x7f090236;

  public static final int parent_matrix = 0x7f090237;

  public static final int percent = 0x7f090238;

  public static final int photo_dialog_blackout = 0x7f090239;

  public static final int photo_list = 0x7f09023a;

  public static final int photo_tick = 0x7f09023b;

  public static final int photo_view = 0x7f09023c;

  public static final int photo_view_progress = 0x7f09023d;

  public static final int pin = 0x7f09023e;

  /**
   * The keypad ids follow character order, not numeric order. _0 is 0x23f, _1 is 0x240, _10 is
   * 0x241, then _2 through _9 run 0x242 to 0x249, because '10' shares the prefix '1' and sorts
   * before '2'. So pin_code_button_0 plus n gives the right id only for n = 0 or 1. For n = 2 it
   * yields 0x241, which is pin_code_button_10.
   */
  public static final int pin_code_button_0 = 0x7f09023f;

  public static final int pin_code_button_1 = 0x7f090240;

  /**
   * Sits between _1 and _2 for the reason given above. Its value is pin_code_button_0 plus 2, so a
   * digit-to-id table for this keypad has to list each field by name rather than compute it.
   */
  public static final int pin_code_button_10 = 0x7f090241;

  public static final int pin_code_button_2 = 0x7f090242;

  public static final int pin_code_button_3 = 0x7f090243;

  public static final int pin_code_button_4 = 0x7f090244;

  public static final int pin_code_button_5 = 0x7f090245;

  public static final int pin_code_button_6 = 0x7f090246;

  public static final int pin_code_button_7 = 0x7f090247;

  public static final int pin_code_button_8 = 0x7f090248;

  public static final int pin_code_button_9 = 0x7f090249;

  /**
   * clear (0x24a) follows _9 because lowercase 'c' (0x63) sorts above every digit. It closes the
   * run of eleven numbered buttons that spans 0x23f to 0x249.
   */
  public static final int pin_code_button_clear = 0x7f09024a;

  public static final int pin_code_fingerprint_imageview = 0x7f09024b;

  public static final int pin_code_fingerprint_textview = 0x7f09024c;

  /**
   * Keypad rows are ordered by spelling, not position: first_row is 0x24d, fourth_row 0x24f,
   * second_row 0x256 and third_row 0x258. The forgot, gray bar, keyboard, logo, round and step
   * names fall between them. Taken first to fourth, the row values are neither contiguous nor
   * increasing, so visiting rows in visual order means naming all four fields.
   */
  public static final int pin_code_first_row = 0x7f09024d;

  public static final int pin_code_forgot_textview = 0x7f09024e;

  public static final int pin_code_fourth_row = 0x7f09024f;

  public static final int pin_code_gray_bar = 0x7f090250;

  public static final int pin_code_keyboard_button_ripple = 0x7f090251;

  public static final int pin_code_keyboard_view = 0x7f090252;

  public static final int pin_code_logo_imageview = 0x7f090253;

  public static final int pin_code_round = 0x7f090254;

  public static final int pin_code_round_view = 0x7f090255;

  public static final int pin_code_second_row = 0x7f090256;

  public static final int pin_code_step_textview = 0x7f090257;

  public static final int pin_code_third_row = 0x7f090258;

  public static final int post_container = 0x7f090259;

  public static final int post_touch_target = 0x7f09025a;

  public static final int post_view = 0x7f09025b;

  public static final int preference_fragment = 0x7f09025c;

  public static final int preset_delete = 0x7f09025d;

  public static final int preset_title = 0x7f09025e;

  public static final int pressed = 0x7f09025f;

  public static final int pressed_state = 0x7f090260;

  public static final int preview_avatar = 0x7f090261;

  public static final int preview_name = 0x7f090262;

  public static final int preview_summary = 0x7f090263;

  public static final int profile_toolbar = 0x7f090264;

  public static final int profile_toolbar_coordinator = 0x7f090265;

  /**
   * Six names share the progress prefix, and all are distinct ids: progress 0x266, progressBar
   * 0x267, progress_bar 0x268, progress_circular 0x269, progress_horizontal 0x26a and
   * progress_overlay 0x26b. progressBar and progress_bar differ only by case and an underscore,
   * yet their values differ. Code that uses one never matches a value taken from the other.
   */
  public static final int progress = 0x7f090266;

  public static final int progressBar = 0x7f090267;

  public static final int progress_bar = 0x7f090268;

  public static final int progress_circular = 0x7f090269;

  public static final int progress_horizontal = 0x7f09026a;

  public static final int progress_overlay = 0x7f09026b;

  public static final int prompt_text = 0x7f09026c;

  public static final int quick_reply_layout = 0x7f09026d;

  public static final int radio = 0x7f09026e;

  public static final int rate_your_conversation_text_view = 0x7f09026f;

  public static final int rating_layout = 0x7f090270;

  public static final int react_test_id = 0x7f090271;

  public static final int reaction_input_view = 0x7f090272;

  public static final int reaction_text = 0x7f090273;

  public static final int recent_conversation_card_layout = 0x7f090274;

  public static final int recent_conversation_header = 0x7f090275;

  public static final int rectangle = 0x7f090276;

  public static final int recycler_view = 0x7f090277;

  public static final int reload_button = 0x7f090278;

  public static final int reply_options = 0x7f090279;

  public static final int report_icon = 0x7f09027a;

  public static final int report_inspection_detail_menu = 0x7f09027b;

  public static final int report_preset_icon = 0x7f09027c;

  public static final int report_preset_list = 0x7f09027d;

  public static final int report_preset_name = 0x7f09027e;

  public static final int report_settings_showcase_button = 0x7f09027f;

  public static final int report_settings_showcase_text = 0x7f090280;

  public static final int report_subtitle = 0x7f090281;

  public static final int report_title = 0x7f090282;

  public static final int report_type_category = 0x7f090283;

  public static final int report_type_desc = 0x7f090284;

  public static final int report_type_icon = 0x7f090285;

  public static final int report_type_layout = 0x7f090286;

  public static final int report_type_list = 0x7f090287;

  public static final int report_type_title = 0x7f090288;

  public static final int responsiveWeight = 0x7f090289;

  public static final int retry = 0x7f09028a;

  public static final int revertButton = 0x7f09028b;

  public static final int revertButtonFrame = 0x7f09028c;

  public static final int right = 0x7f09028d;

  public static final int right_icon = 0x7f09028e;

  public static final int right_side = 0x7f09028f;

  public static final int rn_frame_file = 0x7f090290;

  public static final int rn_frame_method = 0x7f090291;

  public static final int rn_redbox_copy_button = 0x7f090292;

  public static final int rn_redbox_dismiss_button = 0x7f090293;

  public static final int rn_redbox_line_separator = 0x7f090294;

  public static final int rn_redbox_loading_indicator = 0x7f090295;

  public static final int rn_redbox_reload_button = 0x7f090296;

  public static final int rn_redbox_report_button = 0x7f090297;

  public static final int rn_redbox_report_label = 0x7f090298;

  public static final int rn_redbox_stack = 0x7f090299;

  public static final int roboto_bold = 0x7f09029a;

  public static final int roboto_light = 0x7f09029b;

  public static final int roboto_medium = 0x7f09029c;

  public static final int roboto_regular = 0x7f09029d;

  public static final int roboto_thin = 0x7f09029e;

  public static final int root_view = 0x7f09029f;

  public static final int round_container = 0x7f0902a0;

  public static final int row = 0x7f0902a1;

  public static final int row_reverse = 0x7f0902a2;

  public static final int rtl = 0x7f0902a3;

  public static final int save_image_matrix = 0x7f0902a4;

  public static final int save_non_transition_alpha = 0x7f0902a5;

  public static final int save_report = 0x7f0902a6;

  public static final int save_scale_type = 0x7f0902a7;

  public static final int screen = 0x7f0902a8;

  /**
   * The scroll names show every ordering rule at once. scroll (0x2a9) comes first as the bare
   * prefix. Next come scrollIndicatorDown, scrollIndicatorUp, scrollTextView and scrollView,
   * ordered by their uppercase letter. Then scroll_view, and finally scrollable (0x2af), since 'I'
   * < 'T' < 'V' < '_' < 'a'. scrollView (0x2ad) and scroll_view (0x2ae) are distinct ids.
   */
  public static final int scroll = 0x7f0902a9;

  public static final int scrollIndicatorDown = 0x7f0902aa;

  public static final int scrollIndicatorUp = 0x7f0902ab;

  public static final int scrollTextView = 0x7f0902ac;

  public static final int scrollView = 0x7f0902ad;

  public static final int scroll_view = 0x7f0902ae;

  public static final int scrollable = 0x7f0902af;

  public static final int search_badge = 0x7f0902b0;

  public static final int search_bar = 0x7f0902b1;

  public static final int search_button = 0x7f0902b2;

  public static final int search_close_btn = 0x7f0902b3;

  public static final int search_edit_frame = 0x7f0902b4;

  public static final int search_go_btn = 0x7f0902b5;

  public static final int search_mag_icon = 0x7f0902b6;

  public static final int search_plate = 0x7f0902b7;

  public static final int search_src_text = 0x7f0902b8;

  public static final int search_voice_btn = 0x7f0902b9;

  public static final int section_add_section_name = 0x7f0902ba;

  public static final int section_edit = 0x7f0902bb;

  public static final int section_expand_collapse = 0x7f0902bc;

  public static final int section_item = 0x7f0902bd;

  public static final int section_item_buttons = 0x7f0902be;

  public static final int section_item_comments = 0x7f0902bf;

  public static final int section_item_name = 0x7f0902c0;

  public static final int section_item_photos = 0x7f0902c1;

  public static final int section_item_photos_number = 0x7f0902c2;

  public static final int section_item_rating = 0x7f0902c3;

  public static final int section_item_reorder = 0x7f0902c4;

  public static final int section_item_required_label = 0x7f0902c5;

  public static final int section_item_title = 0x7f0902c6;

  public static final int section_list = 0x7f0902c7;

  public static final int section_name = 0x7f0902c8;

  public static final int section_reorder = 0x7f0902c9;

  public static final int see_previous = 0x7f0902ca;

  public static final int seekbar = 0x7f0902cb;

  public static final int seekbar_value = 0x7f0902cc;

  public static final int select_dialog_listview = 0x7f0902cd;

  /**
   * select_rating_option_circle (0x2ce) is a prefix of select_rating_option_circle_container
   * (0x2cf), so the two are adjacent. Every select_ name comes before selected (0x2d3), because
   * '_' sorts below 'e' at the seventh character.
   */
  public static final int select_rating_option_circle = 0x7f0902ce;

  public static final int select_rating_option_circle_container = 0x7f0902cf;

  public static final int select_rating_option_text = 0x7f0902d0;

  public static final int select_report_layout = 0x7f0902d1;

  public static final int select_report_type = 0x7f0902d2;

  public static final int selected = 0x7f0902d3;

  public static final int selected_checkmark = 0x7f0902d4;

  /**
   * The send_ names run 0x2d5 to 0x2dd in spelling order, so bcc, body, cc, from, subject and to
   * are not adjacent. send_button, its fading background and send_report fall between them. Code
   * that walks these fields in any display order must list each id. A value range from send_bcc to
   * send_to would also catch the button and report ids.
   */
  public static final int send_bcc = 0x7f0902d5;

  public static final int send_body = 0x7f0902d6;

  public static final int send_button = 0x7f0902d7;

  public static final int send_button_fading_background = 0x7f0902d8;

  public static final int send_cc = 0x7f0902d9;

  public static final int send_from = 0x7f0902da;

  public static final int send_report = 0x7f0902db;

  public static final int send_subject = 0x7f0902dc;

  public static final int send_to = 0x7f0902dd;

  /**
   * set_env_dev, set_env_prod and set_env_staging occupy 0x2de to 0x2e0 in alphabetical order.
   * set_token_and_sync_policies follows at 0x2e1, since 'e' sorts below 't' after the shared
   * 'set_'.
   */
  public static final int set_env_dev = 0x7f0902de;

  public static final int set_env_prod = 0x7f0902df;

  public static final int set_env_staging = 0x7f0902e0;

  public static final int set_token_and_sync_policies = 0x7f0902e1;

  public static final int settings_content = 0x7f0902e2;

  public static final int settings_content_scrollview = 0x7f0902e3;

  public static final int shapeLayout = 0x7f0902e4;

  public static final int sheet_root = 0x7f0902e5;

  public static final int sheet_view = 0x7f0902e6;

  public static final int shortcut = 0x7f0902e7;

  public static final int showCustom = 0x7f0902e8;

  public static final int showHome = 0x7f0902e9;

  public static final int showTitle = 0x7f0902ea;

  public static final int sign_in_button = 0x7f0902eb;

  public static final int signatures_add_button = 0x7f0902ec;

  public static final int simpleRipple = 0x7f0902ed;

  /**
   * Fifteen single_inspection ids run 0x2ee to 0x2fc. sync_upload_complete_layout (0x2f6) precedes
   * sync_uploading_layout (0x2f7) because '_' sorts below 'i' after 'upload'. sync_view_flipper
   * (0x2f8) and view_flipper (0x2fb) share a suffix but are separate values three apart.
   */
  public static final int single_inspection_already_complete = 0x7f0902ee;

  public static final int single_inspection_back_to_login = 0x7f0902ef;

  public static final int single_inspection_enable_sync = 0x7f0902f0;

  public static final int single_inspection_inspector_text = 0x7f0902f1;

  public static final int single_inspection_location_text = 0x7f0902f2;

  public static final int single_inspection_scheduled_on_text = 0x7f0902f3;

  public static final int single_inspection_start_or_continue = 0x7f0902f4;

  public static final int single_inspection_sync_progress = 0x7f0902f5;

  public static final int single_inspection_sync_upload_complete_layout = 0x7f0902f6;

  public static final int single_inspection_sync_uploading_layout = 0x7f0902f7;

  public static final int single_inspection_sync_view_flipper = 0x7f0902f8;

  public static final int single_inspection_title_load = 0x7f0902f9;

  public static final int single_inspection_toolbar_exit = 0x7f0902fa;

  public static final int single_inspection_view_flipper = 0x7f0902fb;

  public static final int single_inspection_wrong_details_button = 0x7f0902fc;

  public static final int sliding_pane = 0x7f0902fd;

  public static final int smallLabel = 0x7f0902fe;

  public static final int snackbar_action = 0x7f0902ff;

  public static final int snackbar_text = 0x7f090300;

  /**
   * snap (0x301), snapMargins (0x302), snaptext (0x303) and snaptext_layout (0x304) are
   * consecutive. Uppercase 'M' sorts below lowercase 't', so the camelCase name lands between the
   * bare prefix and snaptext.
   */
  public static final int snap = 0x7f090301;

  public static final int snapMargins = 0x7f090302;

  public static final int snaptext = 0x7f090303;

  public static final int snaptext_layout = 0x7f090304;

  public static final int social_button_layout = 0x7f090305;

  public static final int sort_by_chip = 0x7f090306;

  /**
   * space_around, space_between and space_evenly (0x307 to 0x309) precede spacer (0x30a) because
   * the underscore sorts below 'r'. The three space_ values are contiguous, and spacer directly
   * follows them.
   */
  public static final int space_around = 0x7f090307;

  public static final int space_between = 0x7f090308;

  public static final int space_evenly = 0x7f090309;

  public static final int spacer = 0x7f09030a;

  public static final int spinner = 0x7f09030b;

  public static final int split_action_bar = 0x7f09030c;

  public static final int spread = 0x7f09030d;

  public static final int spread_inside = 0x7f09030e;

  public static final int src_atop = 0x7f09030f;

  public static final int src_in = 0x7f090310;

  public static final int src_over = 0x7f090311;

  public static final int standard = 0x7f090312;

  public static final int start = 0x7f090313;

  public static final int status_bar_latest_event_content = 0x7f090314;

  public static final int status_chip = 0x7f090315;

  public static final int stretch = 0x7f090316;

  public static final int submenuarrow = 0x7f090317;

  public static final int submit_area = 0x7f090318;

  public static final int success_report_image = 0x7f090319;

  public static final int swipe_refresh_content = 0x7f09031a;

  public static final int swipe_refresh_empty = 0x7f09031b;

  public static final int swipe_refresh_empty_text = 0x7f09031c;

  public static final int swipe_refresh_layout = 0x7f09031d;

  public static final int swipe_refresh_list_view = 0x7f09031e;

  public static final int swipe_refresh_upload_details_button = 0x7f09031f;

  public static final int switchWidget = 0x7f090320;

  public static final int tabMode = 0x7f090321;

  public static final int tag_transition_group = 0x7f090322;

  public static final int tag_unhandled_key_event_manager = 0x7f090323;

  public static final int tag_unhandled_key_listeners = 0x7f090324;

  public static final int team_wallpaper_image = 0x7f090325;

  public static final int teammate_wallpaper_image = 0x7f090326;

  public static final int template_description = 0x7f090327;

  public static final int template_icon = 0x7f090328;

  public static final int template_icon_layout = 0x7f090329;

  public static final int template_name = 0x7f09032a;

  /**
   * text (0x32b) leads text2, textSpacerNoButtons, textSpacerNoTitle, textStart,
   * text_input_password_toggle and textinput_counter (0x331). After the shared prefix, the order
   * is digit, uppercase, underscore, lowercase: '2' < 'S' < '_' < 'i'. text_input_password_toggle
   * and textinput_counter look alike but differ by one underscore, and they are separate ids.
   */
  public static final int text = 0x7f09032b;

  public static final int text2 = 0x7f09032c;

  public static final int textSpacerNoButtons = 0x7f09032d;

  public static final int textSpacerNoTitle = 0x7f09032e;

  public static final int textStart = 0x7f09032f;

  public static final int text_input_password_toggle = 0x7f090330;

  public static final int textinput_counter = 0x7f090331;

  public static final int textinput_error = 0x7f090332;

  public static final int textinput_helper_text = 0x7f090333;

  public static final int theme_color_background = 0x7f090334;

  public static final int theme_color_selected_overlay = 0x7f090335;

  public static final int thumbnail = 0x7f090336;

  public static final int time = 0x7f090337;

  /**
   * title (0x338) leads titleDividerNoCustom, title_bar_text, title_template and title_view (0x339
   * to 0x33c). The camelCase name comes first after the bare one, since 'D' sorts below '_'.
   */
  public static final int title = 0x7f090338;

  public static final int titleDividerNoCustom = 0x7f090339;

  public static final int title_bar_text = 0x7f09033a;

  public static final int title_template = 0x7f09033b;

  public static final int title_view = 0x7f09033c;

  /**
   * toolbar (0x33d) begins a run of nine toolbar ids that ends at toolbar_title (0x345).
   * toolbar_actionbar (0x33e) and toolbar_actionbar_actionmode (0x33f) are adjacent because one is
   * a prefix of the other.
   */
  public static final int toolbar = 0x7f09033d;

  public static final int toolbar_actionbar = 0x7f09033e;

  public static final int toolbar_actionbar_actionmode = 0x7f09033f;

  public static final int toolbar_content_container = 0x7f090340;

  public static final int toolbar_photo_list_actionbar = 0x7f090341;

  public static final int toolbar_preset_list_actionbar = 0x7f090342;

  public static final int toolbar_progress_bar = 0x7f090343;

  public static final int toolbar_shadow = 0x7f090344;

  public static final int toolbar_title = 0x7f090345;

  /**
   * top (0x346) leads topPanel, top_border, top_end, top_padding and top_start (0x34b). After the
   * bare name and the camelCase one, the underscore names follow by their next letter: b, e, p, s.
   * The matching bottom names, bottom_end and bottom_start, have much lower values at 0x9a and
   * 0x9f.
   */
  public static final int top = 0x7f090346;

  public static final int topPanel = 0x7f090347;

  public static final int top_border = 0x7f090348;

  public static final int top_end = 0x7f090349;

  public static final int top_padding = 0x7f09034a;

  public static final int top_start = 0x7f09034b;

  public static final int touch_outside = 0x7f09034c;

  public static final int transition_current_scene = 0x7f09034d;

  public static final int transition_layout_save = 0x7f09034e;

  public static final int transition_position = 0x7f09034f;

  public static final int transition_scene_layoutid_cache = 0x7f090350;

  public static final int transition_transform = 0x7f090351;

  public static final int twitter_button = 0x7f090352;

  public static final int uniform = 0x7f090353;

  /**
   * Nine unit detail ids run 0x354 to 0x35c. building is a prefix of the five building_ names, so
   * it comes first. floor_plan, scrollview and unit follow by their first letters.
   */
  public static final int unit_detail_building = 0x7f090354;

  public static final int unit_detail_building_locality = 0x7f090355;

  public static final int unit_detail_building_notes = 0x7f090356;

  public static final int unit_detail_building_postcode = 0x7f090357;

  public static final int unit_detail_building_province = 0x7f090358;

  public static final int unit_detail_building_street = 0x7f090359;

  public static final int unit_detail_floor_plan = 0x7f09035a;

  public static final int unit_detail_scrollview = 0x7f09035b;

  public static final int unit_detail_unit = 0x7f09035c;

  public static final int unlabeled = 0x7f09035d;

  public static final int up = 0x7f09035e;

  public static final int updated = 0x7f09035f;

  public static final int useLogo = 0x7f090360;

  public static final int video_view = 0x7f090361;

  public static final int video_view_overlay = 0x7f090362;

  public static final int view_offset_helper = 0x7f090363;

  /**
   * view_pager (0x364) is a different id from add_inspection_view_pager (0x51),
   * add_item_or_item_view_pager (0x57) and add_section_or_item_view_pager (0x67). Only the full
   * name decides the value, never a shared suffix.
   */
  public static final int view_pager = 0x7f090364;

  public static final int view_reports = 0x7f090365;

  public static final int view_tag_instance_handle = 0x7f090366;

  public static final int view_tag_native_id = 0x7f090367;

  /**
   * visible (0x368), invisible (0x1e7) and gone (0x15a) are plain ids. Their relative order
   * follows spelling alone, so comparing their values carries no meaning beyond equality.
   */
  public static final int visible = 0x7f090368;

  public static final int wallpaper_image = 0x7f090369;

  public static final int web_view = 0x7f09036a;

  public static final int web_view_container = 0x7f09036b;

  public static final int wide = 0x7f09036c;

  public static final int width = 0x7f09036d;

  public static final int withText = 0x7f09036e;

  public static final int wrap = 0x7f09036f;

  /**
   * wrap (0x36f), wrap_content (0x370) and wrap_reverse (0x371) close the names beginning with
   * 'w'. withText (0x36e) comes before them, since 'i' sorts below 'r'.
   */
  public static final int wrap_content = 0x7f090370;

  public static final int wrap_reverse = 0x7f090371;

  /**
   * Last field: 0x7f090372 is 2131297138 in decimal, and its low bits 0x372 = 882 mean 882 names
   * precede it, so the class holds 883 ids. Each int from 2131296256 to 2131297138 matches exactly
   * one field here, and no int outside that range matches any.
   */
  public static final int yes = 0x7f090372;
}
