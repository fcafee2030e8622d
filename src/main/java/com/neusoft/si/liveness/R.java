package com.neusoft.si.liveness;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int module_fs_liveness_leftout = 2130771999;
        public static final int module_fs_liveness_rightin = 2130772000;

        private anim() {
        }
    }

    public static final class attr {
        public static final int liveness_circle_color = 2130968848;
        public static final int liveness_circle_width = 2130968849;
        public static final int liveness_max_time = 2130968850;
        public static final int liveness_redus_color = 2130968851;
        public static final int liveness_text_color = 2130968852;
        public static final int liveness_text_redus = 2130968853;
        public static final int liveness_text_size = 2130968854;
        public static final int module_fs_customInputType = 2130968913;
        public static final int module_fs_prefer = 2130968914;
        public static final int module_fs_ratio = 2130968915;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_light_gray = 2131099827;

        private color() {
        }
    }

    public static final class dimen {
        public static final int common_text_size_normal = 2131165377;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_background = 2131230896;
        public static final int common_background_success = 2131230897;
        public static final int common_bg_motion_image = 2131230898;
        public static final int common_ic_back = 2131230899;
        public static final int common_ic_detection = 2131230900;
        public static final int common_ic_mute = 2131230901;
        public static final int common_ic_voice = 2131230902;
        public static final int common_img_blink = 2131230903;
        public static final int common_img_blink_1 = 2131230904;
        public static final int common_img_blink_2 = 2131230905;
        public static final int common_img_mouth = 2131230906;
        public static final int common_img_mouth_1 = 2131230907;
        public static final int common_img_mouth_2 = 2131230908;
        public static final int common_img_nod = 2131230909;
        public static final int common_img_nod_1 = 2131230910;
        public static final int common_img_nod_2 = 2131230911;
        public static final int common_img_nod_3 = 2131230912;
        public static final int common_img_nod_4 = 2131230913;
        public static final int common_img_nod_5 = 2131230914;
        public static final int common_img_yaw = 2131230915;
        public static final int common_img_yaw_1 = 2131230916;
        public static final int common_img_yaw_2 = 2131230917;
        public static final int common_img_yaw_3 = 2131230918;
        public static final int common_img_yaw_4 = 2131230919;
        public static final int common_img_yaw_5 = 2131230920;
        public static final int common_step_10_normal = 2131230921;
        public static final int common_step_10_selected = 2131230922;
        public static final int common_step_1_normal = 2131230923;
        public static final int common_step_1_selected = 2131230924;
        public static final int common_step_2_normal = 2131230925;
        public static final int common_step_2_selected = 2131230926;
        public static final int common_step_3_normal = 2131230927;
        public static final int common_step_3_selected = 2131230928;
        public static final int common_step_4_normal = 2131230929;
        public static final int common_step_4_selected = 2131230930;
        public static final int common_step_5_normal = 2131230931;
        public static final int common_step_5_selected = 2131230932;
        public static final int common_step_6_normal = 2131230933;
        public static final int common_step_6_selected = 2131230934;
        public static final int common_step_7_normal = 2131230935;
        public static final int common_step_7_selected = 2131230936;
        public static final int common_step_8_normal = 2131230937;
        public static final int common_step_8_selected = 2131230938;
        public static final int common_step_9_normal = 2131230939;
        public static final int common_step_9_selected = 2131230940;
        public static final int module_fs_background = 2131231473;
        public static final int module_fs_btn_login_un_use = 2131231474;
        public static final int module_fs_btn_my_green = 2131231475;
        public static final int module_fs_green_button_bg_07 = 2131231476;
        public static final int module_fs_green_button_push_bg_07 = 2131231477;
        public static final int module_fs_liveness_eye = 2131231478;
        public static final int module_fs_liveness_eye_open_closed = 2131231479;
        public static final int module_fs_liveness_faceppinside = 2131231480;
        public static final int module_fs_liveness_head = 2131231481;
        public static final int module_fs_liveness_head_down = 2131231482;
        public static final int module_fs_liveness_head_left = 2131231483;
        public static final int module_fs_liveness_head_pitch = 2131231484;
        public static final int module_fs_liveness_head_pitch_down = 2131231485;
        public static final int module_fs_liveness_head_pitch_up = 2131231486;
        public static final int module_fs_liveness_head_right = 2131231487;
        public static final int module_fs_liveness_head_up = 2131231488;
        public static final int module_fs_liveness_head_yaw = 2131231489;
        public static final int module_fs_liveness_layout_bottom_tips = 2131231490;
        public static final int module_fs_liveness_layout_camera_mask = 2131231491;
        public static final int module_fs_liveness_layout_gradient_back = 2131231492;
        public static final int module_fs_liveness_layout_head_mask = 2131231493;
        public static final int module_fs_liveness_mouth = 2131231494;
        public static final int module_fs_liveness_mouth_open_closed = 2131231495;
        public static final int module_fs_liveness_phoneimage = 2131231496;
        public static final int module_fs_liveness_shake_head = 2131231497;

        private drawable() {
        }
    }

    public static final class id {
        public static final int BankCard = 2131296259;
        public static final int Default = 2131296265;
        public static final int IDCard = 2131296275;
        public static final int Phone = 2131296280;
        public static final int background = 2131296354;
        public static final int btn_back = 2131296380;
        public static final int btn_voice = 2131296391;
        public static final int camera_preview = 2131296483;
        public static final int detection_step_image = 2131296550;
        public static final int detection_step_linear = 2131296551;
        public static final int detection_step_name = 2131296552;
        public static final int detection_step_timeout = 2131296553;
        public static final int detection_step_timeoutLinear = 2131296554;
        public static final int img_image = 2131296927;
        public static final int keyboard_view = 2131296967;
        public static final int layout_detect = 2131297231;
        public static final int layout_steps = 2131297233;
        public static final int liveness_layout_bottom_tips_head = 2131297268;
        public static final int liveness_layout_facemask = 2131297269;
        public static final int liveness_layout_first_layout = 2131297270;
        public static final int liveness_layout_head_mask = 2131297271;
        public static final int liveness_layout_progressbar = 2131297272;
        public static final int liveness_layout_promptText = 2131297273;
        public static final int liveness_layout_rootRel = 2131297274;
        public static final int liveness_layout_second_layout = 2131297275;
        public static final int liveness_layout_textureview = 2131297276;
        public static final int loading_layout_WarrantyBar = 2131297289;
        public static final int loading_layout_WarrantyText = 2131297290;
        public static final int loading_layout_againWarrantyBtn = 2131297291;
        public static final int loading_layout_barLinear = 2131297292;
        public static final int main_pos_layout = 2131297303;
        public static final int pager_action = 2131297400;
        public static final int pb_loading = 2131297405;
        public static final int time_view = 2131298304;
        public static final int txt_note = 2131298377;
        public static final int txt_title = 2131298379;

        private id() {
        }
    }

    public static final class integer {
        public static final int common_animation_duration = 2131361797;

        private integer() {
        }
    }

    public static final class layout {
        public static final int common_activity_liveness_motion = 2131427592;
        public static final int common_item_motion_step = 2131427593;
        public static final int common_view_motion = 2131427594;
        public static final int module_fs_activity_auth = 2131427722;
        public static final int module_fs_key_preview_layout = 2131427723;
        public static final int module_fs_liveness_detection_step = 2131427724;
        public static final int module_fs_liveness_layout = 2131427725;

        private layout() {
        }
    }

    public static final class raw {
        public static final int common_notice_blink = 2131623937;
        public static final int common_notice_mouth = 2131623938;
        public static final int common_notice_nod = 2131623939;
        public static final int common_notice_yaw = 2131623940;
        public static final int module_fs_liveness_eye_blink = 2131623941;
        public static final int module_fs_liveness_failed = 2131623942;
        public static final int module_fs_liveness_failed_actionblend = 2131623943;
        public static final int module_fs_liveness_failed_timeout = 2131623944;
        public static final int module_fs_liveness_main = 2131623945;
        public static final int module_fs_liveness_mouth_open = 2131623946;
        public static final int module_fs_liveness_next_step = 2131623947;
        public static final int module_fs_liveness_pitch_down = 2131623948;
        public static final int module_fs_liveness_pitch_up = 2131623949;
        public static final int module_fs_liveness_success = 2131623950;
        public static final int module_fs_liveness_yaw_left = 2131623951;
        public static final int module_fs_liveness_yaw_right = 2131623952;
        public static final int module_fs_model = 2131623953;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131690487;
        public static final int common_blink = 2131690561;
        public static final int common_detecting = 2131690562;
        public static final int common_face_covered = 2131690563;
        public static final int common_face_too_close = 2131690564;
        public static final int common_face_too_far = 2131690565;
        public static final int common_mouth = 2131690566;
        public static final int common_nod = 2131690567;
        public static final int common_tracking_missed = 2131690568;
        public static final int common_txt_back = 2131690569;
        public static final int common_yaw = 2131690570;
        public static final int module_fs_liveness_detection_failed = 2131690960;
        public static final int module_fs_liveness_detection_failed_action_blend = 2131690961;
        public static final int module_fs_liveness_detection_failed_not_video = 2131690962;
        public static final int module_fs_liveness_detection_failed_timeout = 2131690963;
        public static final int module_fs_msg_error_login_face_net_autn_failed = 2131690964;
        public static final int module_fs_msg_tip_liveness_light_not_enough = 2131690965;
        public static final int module_fs_msg_txt_liveness_count_down = 2131690966;
        public static final int module_fs_msg_txt_liveness_eye_blink = 2131690967;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogStyle = 2131755011;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleTimeView = new int[]{
                R.attr.liveness_circle_color, R.attr.liveness_circle_width, R.attr.liveness_max_time, R.attr.liveness_redus_color, R.attr.liveness_text_color, R.attr.liveness_text_redus, R.attr.liveness_text_size
        };
        public static final int CircleTimeView_liveness_circle_color = 0;
        public static final int CircleTimeView_liveness_circle_width = 1;
        public static final int CircleTimeView_liveness_max_time = 2;
        public static final int CircleTimeView_liveness_redus_color = 3;
        public static final int CircleTimeView_liveness_text_color = 4;
        public static final int CircleTimeView_liveness_text_redus = 5;
        public static final int CircleTimeView_liveness_text_size = 6;
        public static final int[] ModuleFsCustomEditText = new int[]{
                R.attr.module_fs_customInputType
        };
        public static final int ModuleFsCustomEditText_module_fs_customInputType = 0;
        public static final int[] module_fs_AutoRatioImageView = new int[]{
                R.attr.module_fs_prefer, R.attr.module_fs_ratio
        };
        public static final int module_fs_AutoRatioImageView_module_fs_prefer = 0;
        public static final int module_fs_AutoRatioImageView_module_fs_ratio = 1;

        private styleable() {
        }
    }
}
