package com.brivenor.diceroller;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int slide_in = 2130772014;
        public static int slide_out = 2130772015;
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131034145;
        public static int white = 2131034855;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int baseline_arrow_back_24 = 2131165306;
        public static int baseline_settings_24 = 2131165307;
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;
        public static int round_button = 2131165412;
        public static int round_button_ripple = 2131165413;
    }

    public static final class id {
        private id() {
        }

        public static int action_diceFragment_to_settingsFragment = 2131230780;
        public static int action_settingsFragment_to_diceFragment = 2131230788;
        public static int clearRollsButton = 2131230838;
        public static int currentRollText = 2131230857;
        public static int diceFragment = 2131230875;
        public static int dieSizeText = 2131230876;
        public static int mainNavHost = 2131230968;
        public static int materialToolbar = 2131230973;
        public static int nav_graph = 2131231030;
        public static int numRollsText = 2131231050;
        public static int numSidesTextField = 2131231051;
        public static int prevRollText = 2131231073;
        public static int rollDiceButton = 2131231085;
        public static int settingsButton = 2131231126;
        public static int settingsFragment = 2131231127;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131427356;
        public static int fragment_dice = 2131427373;
        public static int fragment_settings = 2131427374;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int nav_graph = 2131623936;
    }

    public static final class string {
        private string() {
        }

        public static int DiceRoller = 2131755008;
        public static int Settings = 2131755009;
        public static int accessibleBackText = 2131755037;
        public static int accessibleSettingsText = 2131755038;
        public static int app_name = 2131755040;
        public static int dieSizeText = 2131755060;
        public static int numRollsText = 2131755170;
        public static int numSidesTextFieldLabel = 2131755171;
        public static int placeholderDiceText = 2131755177;
        public static int prevRollText = 2131755178;
        public static int resetRollsButton = 2131755179;
        public static int resetRollsHeader = 2131755180;
        public static int rollDiceButtonText = 2131755181;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_DiceRoller = 2131820631;
        public static int Theme_DiceRoller = 2131821087;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }
}
