package com.rallazo;

/**
 * All tunable values for the Aberration.
 */
public final class AberrationConstants {

    /**
     * The private constructor and the final class together mean no instance or subclass can be
     * made, so the values here are reached only through the static fields.
     */
    private AberrationConstants() {}

    //  BODY STATS 

    /** How much health the Aberration has in a perfect world. */
    public static final double MAX_HEALTH = 1000.0;

    /** How much damage a single hit deals. */
    public static final double ATTACK_DAMAGE = 5.0;

    /** If the Aberration's health drops below this, the Blood Moon event begins. */
    public static final float BLOOD_MOON_DAMAGE_THRESHOLD = 500.0f;

    //  MOVEMENT SPEED (relative to basic player speed) 
    // These modifiers change how fast the Aberration walks during each behavior.

    /** His base movement speed before any modifier is applied. */
    public static final double MOVEMENT_SPEED_BASE = 0.23;

    /** Slow stalking speed when hidden in the distance. */
    public static final double MOD_SLOW_STALK = 0.7;

    /** Very fast speed once he starts chasing you! */
    public static final double MOD_FAST_CHASE = 2.75;

    /** Casual wandering speed when disguised. */
    public static final double MOD_DISGUISED_WANDER = 1.05;

    // STARING MECHANIC

    /** The angle (in degrees) around your center-view that counts as "looking at him".
     *  35 degrees means he is within a 70-degree cone in front of you. */
    public static final double LOOK_FOV_DEGREES = 35.0;

    /** Maximum distance between you and the Aberration for staring to count. */
    public static final double LOOK_MAX_DISTANCE = 48.0;

    /** How many ticks you must stare before the Aberration retaliates. */
    public static final int STARE_TRIGGER_TICKS = 30;

    /** After punishing a player, wait at least this many ticks before doing it again. */
    public static final int STARE_PUNISH_COOLDOWN = 100;

    /** How long (in ticks) the Darkness effect lasts after he blinds you. */
    public static final int DARKNESS_DURATION_TICKS = 100;

    /** How long (in ticks) the Slowness effect lasts after he slows you. */
    public static final int SLOWNESS_DURATION_TICKS = 40;

    /** How strong the Slowness effect is (0 = mild, 1 = strong). */
    public static final int SLOWNESS_AMPLIFIER = 1;

    // COMBAT RANGES 

    /** Within this many blocks he will always sprint toward you directly. */
    public static final double CLOSE_RANGE_ALWAYS_SPRINT = 6.0;

    /** How close he has to be to actually hit you. */
    public static final double ATTACK_RANGE = 2.2;

    /** How many ticks between each hit (20 ticks = 1 second). */
    public static final int ATTACK_COOLDOWN_TICKS = 20;

    //  AMBIENT SOUND TIMERS 

    /** How often (in ticks) he screams while actively hunting you. */
    public static final int CHASE_SCREAM_INTERVAL_TICKS = 90;

    /** How often (in ticks) he makes low whisper noises when idle. */
    public static final int IDLE_WHISPER_INTERVAL_TICKS = 140;

    // BLOCK INTERACTION 

    /** How often (in ticks) the Aberration scans for obstacles he can break. */
    public static final int BLOCK_BREAK_CHECK_INTERVAL_TICKS = 3;

    /** How far ahead (in blocks) he looks for things to break. */
    public static final int BLOCK_BREAK_RADIUS_FORWARD = 5;

    /** How many blocks tall his break area is checked. */
    public static final int BLOCK_BREAK_HEIGHT = 2;

    //  ROOM AESTHETIC: GLASS AND PANE BREAKING 

    /** How often (in ticks) the Aberration checks if there are glass panes
     *  or glass blocks near him that he should destroy. */
    public static final int GLASS_BREAK_CHECK_INTERVAL_TICKS = 10;

    /** How many blocks in each direction he looks for glass panes and glass
     *  blocks to break. */
    public static final int GLASS_BREAK_RADIUS = 2;

    //  ROOM AESTHETIC: HOSTILE MOB SLAUGHTER 

    /** How far (in blocks) the Aberration looks for hostile mobs to kill. */
    public static final double MOB_SLAUGHTER_RADIUS = 6.0;

    /** How many ticks between each scan for hostile mobs. */
    public static final int MOB_SLAUGHTER_CHECK_INTERVAL_TICKS = 20;

    //  ROOM AESTHETIC: ELEVATION TAUNT 

    /** Minimum height difference (in blocks) between the Aberration and a
     *  player for the "I can see you" taunt to trigger. The player must be
     *  at least this many blocks above him. */
    public static final double ELEVATION_TAUNT_MIN_HEIGHT_DIFF = 3.0;

    /** Maximum horizontal distance (in blocks) for the elevation taunt.
     *  The Aberration must be within this range of the elevated player. */
    public static final double ELEVATION_TAUNT_RANGE = 20.0;

    /** How many ticks to wait between elevation taunt attempts.
     *  1200 ticks = 60 seconds. */
    public static final int ELEVATION_TAUNT_COOLDOWN_TICKS = 1200;

    /** How often (in ticks) the system checks if the Aberration can see
     *  an elevated player nearby. */
    public static final int ELEVATION_TAUNT_CHECK_INTERVAL_TICKS = 40;

    /** Delay in ticks between the "looks up", "screams", and chat message
     *  in the elevation taunt sequence. 20 ticks = 1 second between each. */
    public static final int ELEVATION_TAUNT_SPEECH_DELAY_TICKS = 20;

    // PATHFINDING 

    /** How far around him the Aberration can search for a path to you. */
    public static final double GLOBAL_SEARCH_RADIUS = 256.0;

    /** How many ticks between re-computing his path (100 ticks = 5 seconds). */
    public static final int SEARCH_REPATH_INTERVAL_TICKS = 100;

    //  STALK MOVEMENT 

    /** Minimum ticks he waits in hiding before repositioning during the stalk phase. */
    public static final int STALK_REPOSITION_MIN_TICKS = 300;

    /** Maximum ticks he waits in hiding before repositioning during the stalk phase. */
    public static final int STALK_REPOSITION_MAX_TICKS = 700;

    /** If the player is closer than this when stalking, he will move to a new hiding spot. */
    public static final double STALK_TRIGGER_DISTANCE = 40.0;

    //  REPOSITION MECHANIC 

    /** At what fraction of his distance he will reposition himself closer to you. */
    public static final double REPOSITION_MIN_DISTANCE_FACTOR = 0.15;

    /** This fraction of your distance to him marks his maximum acceptable range. */
    public static final double REPOSITION_MAX_DISTANCE_FACTOR = 0.4;

    /** Never let him get closer to you than this many blocks without repositioning. */
    public static final double REPOSITION_MIN_DISTANCE = 15.0;

    /** If he is farther than this many blocks away, always teleport next to you. */
    public static final double REPOSITION_MAX_DISTANCE = 120.0;

    // IDLE RANDOM CHAT

    /** Shortest time before he sends a random chat message (5 seconds). */
    public static final int CHAT_MIN_COOLDOWN_TICKS = 100;

    /** Longest time before he sends a random chat message (15 seconds). */
    public static final int CHAT_MAX_COOLDOWN_TICKS = 300;

    /** The full list of random messages he can send in the chat. */
    public static final String[] CHAT_MESSAGES = {
        "I will find you.",
        "You can't scape of your sins.",
        "Stop running.",
        "I see you.",
        "There is nowhere left to hide.",
        "I know what you did.",
        "Turn around.",
        "You should not have looked."
    };

    // DISGUISE MECHANIC 

    /** How close a player must be for the Aberration to reply to their chat message. */
    public static final double DISGUISE_CHAT_REPLY_RADIUS = 16.0;

    /** Minimum delay in ticks before an Aberration (disguised or roaming)
     *  replies to a player's chat message. Ranges from 1 second to 3.5 seconds
     *  so the reply feels like a real conversation without feeling robotic. */
    public static final int DISGUISE_CHAT_REPLY_DELAY_MIN_TICKS = 20;

    /** Maximum delay in ticks before an Aberration replies to a player's
     *  chat message. This randomness makes the reply feel natural and human. */
    public static final int DISGUISE_CHAT_REPLY_DELAY_MAX_TICKS = 70;

    /** The 1-in-N chance that an Aberration (disguised or roaming) will
     *  reply to a player's chat message. Set to 3 for a 33% chance, which
     *  makes it feel natural - sometimes the Aberration chooses not to reply,
     *  just like a real person would. */
    public static final int DISGUISE_CHAT_REPLY_CHANCE = 3;

    /** Dumb/casual reply messages in English. The Aberration picks one at random.
     *  These sound like someone who does not care about the conversation. */
    public static final String[] DISGUISE_CHAT_REPLIES_EN = {
        "yeah",
        "lol",
        "idk",
        "one sec",
        "same",
        "for real",
        "hm",
        "nice",
        "wait what"
    };

    /** Dumb/casual reply messages in Portuguese (Brazilian/informal).
     *  Sounds like someone who speaks in Portuguese and does not care much. */
    public static final String[] DISGUISE_CHAT_REPLIES_PT = {
        "eh mano",
        "kkkk",
        "sei la",
        "pera ai",
        "verdade",
        "hm",
        "boa",
        "que isso"
    };

    /** How far he scans for a human player he could swap places with. */
    public static final double DISGUISE_SEARCH_RADIUS = 80.0;

    /** Random chance of disguising each second (1 in 400 per second normally). */
    public static final int DISGUISE_TRIGGER_CHANCE_NORMAL = 400;

    /** Random chance of disguising each second on Easy difficulty (1 in 40). */
    public static final int DISGUISE_TRIGGER_CHANCE_EASY = 40;

    /** If the player is farther than this away on Easy difficulty, trigger disguise check early. */
    public static final double DISGUISE_EASY_DISTANCE = 26.0;

    /** Minimum ticks he stays hidden before reappearing (as a player). */
    public static final int HIDE_MIN_TICKS = 60;

    /** Maximum ticks he stays hidden before reappearing. */
    public static final int HIDE_MAX_TICKS = 100;

    /** How long one disguise lasts before he changes position (2 minutes = 2400 ticks). */
    public static final int DISGUISE_DURATION_TICKS = 2400;

    /** How many ticks he takes to go from hidden to visible while being seen. */
    public static final int REVEAL_DURATION_TICKS = 100;

    /** Minimum blocks away he teleports when disguise starts. */
    public static final double DISGUISE_TELEPORT_MIN_DISTANCE = 18.0;

    /** Maximum blocks away he teleports when disguise starts. */
    public static final double DISGUISE_TELEPORT_MAX_DISTANCE = 30.0;

    /** Maximum distance from you that he can register as being seen while hidden. */
    public static final double DISGUISE_REAPPEAR_MAX_DISTANCE = 26.0;

    /** How close you need to be to trigger the reveal animation. */
    public static final double REVEAL_TRIGGER_RANGE = 12.0;

    //  DISGUISED HUMAN BEHAVIOR 

    /** How many ticks between his pathfinding recalculations while disguised. */
    public static final int DISGUISE_REPATH_MIN_TICKS = 8;
    /**
     * This is the upper end of the disguised repath interval, and DISGUISE_REPATH_MIN_TICKS is the
     * lower end. At 20 ticks per second, 8 to 20 ticks is 0.4 to 1 second between recalculations.
     */
    public static final int DISGUISE_REPATH_MAX_TICKS = 20;

    /** How often (in ticks) he does a random human-like action (break block,
     *  give item, crouch, etc.). Lower = more frequent actions. */
    public static final int HUMAN_ACTION_CHECK_INTERVAL_TICKS = 50;

    /** The 1-in-N chance that he performs a random human action each check.
     *  Set to 4 for a 25% chance. */
    public static final int HUMAN_ACTION_CHANCE = 4;

    /** How far he looks for blocks to "mine" (break). */
    public static final double MINE_BLOCK_RANGE = 3.0;

    /** How far he must be from a player to give them an item. */
    public static final double GIVE_ITEM_RANGE = 4.0;

    /** How far he looks for dropped items to pick up (aesthetic only). */
    public static final double PICKUP_DROPPED_ITEM_RANGE = 12.0;

    /** How many crouch-toggle cycles he performs in a row (crouch -> stand rapidly). */
    public static final int CROUCH_TOGGLE_COUNT = 8;

    /** Ticks between each crouch toggle during the rapid crouch action (~0.25s). */
    public static final int CROUCH_TOGGLE_INTERVAL_TICKS = 5;

    // ROOM AESTHETIC: BLOCK MINING SPEED 

    /** Base ticks for mining a block. Multiplied by the block's hardness value. */
    public static final int MINING_TICKS_PER_HARDNESS = 12;

    /** Minimum mining ticks, even for instantly-breakable blocks.
     *  Ensures there is always a visible delay before the block breaks. */
    public static final int MINING_MIN_TICKS = 15;

    /** Maximum mining ticks, caps the time even for very hard blocks like
     *  obsidian (hardness 50). 70 ticks = 3.5 seconds max. */
    public static final int MINING_MAX_TICKS = 70;

    // ROOM AESTHETIC: STARTING ITEMS TO PLAYERS 

    /** Minimum number of items the Aberration gives to players during
     *  a disguised encounter. */
    public static final int STARTING_ITEMS_MIN = 2;

    /** Maximum number of items the Aberration gives. */
    public static final int STARTING_ITEMS_MAX = 5;

    /** The pool of items the Aberration randomly picks from to give to players.
     *  These are generic survival-friendly items. */
    public static final String[] GIFT_ITEMS = {
        "minecraft:cooked_beef",
        "minecraft:bread",
        "minecraft:iron_ingot",
        "minecraft:diamond",
        "minecraft:arrow",
        "minecraft:torch",
        "minecraft:apple",
        "minecraft:golden_apple",
        "minecraft:coal"
    };

    // BLOOD MOON EVENT

    /** How long (in ticks) the Blood Moon charges up before it starts. */
    public static final int BLOOD_MOON_PRECHARGE_TICKS = 100;

    /** How long (in ticks) the Blood Moon remains active (2 minutes = 2400 ticks). */
    public static final int BLOOD_MOON_DURATION_TICKS = 2400;

    /** Radius (in blocks) around the Aberration in which players see the Blood Moon overlay. */
    public static final double BLOOD_MOON_OVERLAY_RADIUS = 40.0;

    // STRONG HITS AND CLASHES

    /** How many strong hits to the body stun the Aberration. */
    public static final int STRONG_HITS_TO_STUN = 8;

    /** How long the Aberration is stunned after enough strong hits (5 seconds = 100 ticks). */
    public static final int STRONG_HIT_STUN_DURATION_TICKS = 100;

    /** Cooldown preventing strong-hit stun from triggering again too quickly (1200 ticks = 60s). */
    public static final int STRONG_HIT_STUN_COOLDOWN_TICKS = 1200;

    /** Ticks window for a player hit to count as a "simultaneous" clash signal. */
    public static final int CLASH_TIMING_WINDOW_TICKS = 4;

    /** How many consecutive clash signals are needed to stun the Aberration. */
    public static final int CLASH_STREAK_FOR_STUN = 3;

    /** How long the Aberration is stunned after the clash mechanic fires (6 seconds = 120 ticks). */
    public static final int CLASH_STUN_DURATION_TICKS = 120;

    /** How hard the clash knocks the Aberration back. */
    public static final double CLASH_KNOCKBACK_STRENGTH = 1.8;

    // CLOSE COMBAT 

    /** Range for the close-combat player grab attack. */
    public static final double GRAB_RANGE = 2.6;

    /** Dot-product threshold below which the grab counts as coming from behind. */
    public static final double GRAB_BEHIND_DOT_THRESHOLD = -0.35;

    //  QTE 

    /** Minimum cooldown between two QTE grab events for the same player.
     *  This prevents the grab from spamming if the player keeps staring while
     *  the Aberration sprints toward them. 2400 ticks = 2 minutes. */
    public static final int QTE_COOLDOWN_TICKS = 2400;

    /** How many button presses are required to escape the grab. */
    public static final int QTE_KEY_COUNT = 4;

    /** Each key press must be completed within this many ticks of the previous one. */
    public static final int QTE_TIME_PER_KEY_TICKS = 20;

    /** How long the Aberration is stunned after a successful QTE escape. */
    public static final int QTE_SUCCESS_STUN_TICKS = 60;

    /** Key codes the QTE can ask the player to press (F, R, E, G, T). */
    public static final int[] QTE_POSSIBLE_KEYS = {70, 82, 69, 71, 84};

    // WINDOW PEEK

    /** Chance (1 in N) per check that a window peek triggers. */
    public static final int WINDOW_PEEK_CHANCE = 6000;

    /** How often (in ticks) the Aberration checks for a valid peek spot
     *  when idle and not chasing. */
    public static final int WINDOW_PEEK_CHECK_INTERVAL_TICKS = 100;

    /** How far around the player (in blocks) he searches for a peek spot. */
    public static final double WINDOW_PEEK_SEARCH_RADIUS = 24.0;

    /** Maximum ticks the Aberration can stay in the "peek" pose
     *  before sliding again or returning to hidden. */
    public static final int WINDOW_PEEK_MAX_DURATION_TICKS = 200;

    /** How many ticks the player must look at the peeking Aberration to trigger a reaction. */
    public static final int WINDOW_PEEK_LOOK_TRIGGER_TICKS = 20;

    /** Ticks before the peeking Aberration vanishes. */
    public static final int WINDOW_PEEK_VANISH_DELAY_TICKS = 60;

    /** How long (in ticks) the darkness lasts after a window peek. */
    public static final int WINDOW_PEEK_DARK_DURATION_TICKS = 80;


    //  AGGRO SYSTEM SCALING

    /** Extra disguise duration (in ticks) gained per player kill. */
    public static final int DISGUISE_DURATION_BONUS_PER_KILL = 100;

    /** Upper limit on the extra disguise duration from kills. */
    public static final int DISGUISE_DURATION_MAX_BONUS = 2400;

    /** How much the stare-trigger time shrinks per player kill (in ticks).
     *  Each kill makes him a little bit faster to anger. The formula is:
     *  adjusted = max(MIN_TICKS, base - (KILLS * reduction)).
     *  1 tick reduction per kill means after 20 kills he reaches the floor below. */
    public static final int STARE_TRIGGER_REDUCTION_PER_KILL = 1;

    /** Absolute floor for the stare-trigger. Even after infinite kills,
     *  he needs at least this many ticks of staring before he acts.
     *  10 ticks = 0.5 seconds  still fair, but extremely fast. */
    public static final int STARE_TRIGGER_MIN_TICKS = 10;

    /** Distance within which a player draws the Aberration's aggression. */
    public static final double AGGRO_RANGE = 40.0;


    // WORLD SPAWN

    /** Maximum distance (in blocks) searched for a world spawn position. */
    public static final int WORLD_SPAWN_SEARCH_RADIUS = 2000;

    /** Minimum distance (in blocks) of a world spawn position. */
    public static final int WORLD_SPAWN_MIN_RADIUS = 300;

    // JUMPSCARE

    /** How often (in ticks) the system rolls for a jumpscare. */
    public static final int JUMPSCARE_CHECK_INTERVAL_TICKS = 200;

    /** Chance (1 in N) per roll that a jumpscare fires. */
    public static final int JUMPSCARE_CHANCE = 720;

    /** Minimum ticks between two jumpscares (15 minutes). */
    public static final int JUMPSCARE_MIN_COOLDOWN_TICKS = 18000;

    // NIGHT 1 INTRO

    /** Delay (in ticks) before the second intro message. */
    public static final int NIGHT1_MSG2_DELAY_TICKS = 40;

    /** Duration of the second intro message (shown mid-delay before message 3). */
    public static final int NIGHT1_MSG2_DURATION_TICKS = 80;

    /** Duration of the third intro message before the Overwrite title appears. */
    public static final int NIGHT1_MSG3_DURATION_TICKS = 100;

    /** Duration of the first intro message. */
    public static final int NIGHT1_MSG1_DURATION_TICKS = 40;

    /** Duration of night 2 arrival messages. */
    public static final int NIGHT2_MSG_DURATION_TICKS = 80;

    // NIGHT 2+ ARRIVAL 

    /** Minimum distance to an unnamed player on night 2+ for the Aberration to
     *  teleport there (not inside the Aberration). */
    public static final double NIGHT2_ARRIVAL_MIN_DISTANCE = 30.0;

    /** Maximum distance to an unnamed player on night 2+ for the Aberration to
     *  teleport there. Must be further away for the arrival beat. */
    public static final double NIGHT2_ARRIVAL_MAX_DISTANCE = 50.0;

    // DAY CYCLE ACCELERATION

    /** Extra game-time ticks added each server tick to make the day pass faster.
     *  At 0.6 extra ticks per tick the total is 1.6x real speed, about 12.5
     *  minutes per full day instead of 20 while the Aberration is active. */
    public static final double DAY_CYCLE_EXTRA_TICKS_PER_TICK = 0.6;

    // ---- NOISE-BASED LOCATION SYSTEM --------------------------------------

    /** How long (in ticks) a Red noise report lasts before it fades (30 ticks = 1.5 s). */
    public static final int NOISE_RED_DECAY_TICKS = 30;

    /** How long (in ticks) a Yellow noise report lasts before it fades (20 ticks = 1 s). */
    public static final int NOISE_YELLOW_DECAY_TICKS = 20;

    /** Radius on Red location discovery. */
    public static final double NOISE_RED_ALERT_RADIUS = 80.0;

    /** Radius on Yellow location hint discovery. */
    public static final double NOISE_YELLOW_ALERT_RADIUS = 40.0;

    /** Microphone RMS level that triggers Yellow (sustained ambient talking). */
    public static final float MIC_LEVEL_YELLOW_THRESHOLD = 0.08f;

    /** Microphone RMS level that triggers Red (shouting / loud). */
    public static final float MIC_LEVEL_RED_THRESHOLD    = 0.25f;

    /** Ticks between mic audio samples (5 samples/sec at 4 ticks). */
    public static final int MIC_SAMPLE_INTERVAL_TICKS = 4;

    // COMBAT TAG SYSTEM ---------------------------------------------------------------

    /** After the Aberration hits (or is hit by) a player, that player is
     *  combat-tagged for this many ticks. For 30 seconds, all Aberration
     *  decision-making uses the tagged player as the target. After 30 s of
     *  no new combat interaction the Aberration resumes normal player targeting.
     *  30 * 20 = 600 ticks = 30 seconds. */
    public static final int COMBAT_TAG_DURATION_TICKS = 600;


    // DEATH SEQUENCE 

    /** Ticks of complete silence before particles and fake camera. */
    public static final int DEATH_SILENCE_TICKS = 100;

    /** Ticks for which particles and heartbeat continue. */
    public static final int DEATH_EFFECTS_TICKS = 560;

    /** Ticks after death visuals begin before fake camera is added. */
    public static final int DEATH_FAKE_CAMERA_DELAY_TICKS = 100;

    /**
     * Whether trees within TREE_REMOVAL_RADIUS blocks of the arena are
     * removed when the Aberration dies. Arena grass is never removed.
     */
    public static final boolean REMOVE_TREES_ON_DEATH = true;

    /** How many blocks around the arena center to search for trees on death. */
    public static final int TREE_REMOVAL_RADIUS = 96;

    // MORSE CODE EVENT 

    /** How often (in ticks) the Aberration checks if he should send Morse code.
     *  200 ticks = 10 seconds between each roll. */
    public static final int MORSE_CHECK_INTERVAL_TICKS = 200;

    /** Chance (1 in N) per roll that Morse code is transmitted. */
    public static final int MORSE_CHANCE = 900;

    /** Minimum ticks between two separate Morse events (10 minutes). */
    public static final int MORSE_MIN_COOLDOWN_TICKS = 12000;

    // ENVIRONMENTAL HALLUCINATION 

    /** How often (in ticks) the system rolls to place a hallucination block. */
    public static final int HALLUCINATION_CHECK_INTERVAL_TICKS = 100;

    /** Chance per roll that a hallucination event fires.
     *  24 means a 1/24 chance each 5-second roll. */
    public static final int HALLUCINATION_CHANCE = 24;

    // CHALK WRITING EVENT 

    /** How often (in ticks) the system checks if the Aberration should
     *  write a chalk phrase on a floor tile. 400 ticks = 20 seconds. */
    public static final int SIGN_CHECK_INTERVAL_TICKS = 400;

    /** Chance per roll (1 in N) that the Aberration writes a phrase.
     *  30 means a 1/30 chance per 20 seconds, avg ~10 minutes. */
    public static final int SIGN_CHANCE = 30;

    /** Minimum distance from the player at which a written phrase can appear.
     *  Must be far enough so the player does not see the Aberration build it. */
    public static final double SIGN_MIN_DISTANCE_FROM_PLAYER = 12.0;

    /** Maximum distance from the player at which a written phrase can appear.
     *  Must be close enough for the player to discover the phrase on patrol. */
    public static final double SIGN_MAX_DISTANCE_FROM_PLAYER = 28.0;

    /** The phrases the Aberration can write on the floor.
     *  Mix of too-serious and casual mysterious messages, random each time. */
    public static final String[] SIGN_PHRASES = {
        "it was never empty",
        "stop counting",
        "he remembers you",
        "the floor is not the floor",
        "wood remembers fire",
        "we planted the wrong thing",
        "behind you is also here",
        "nothing here is finished",
        "the names keep changing",
        "you already answered this",
        "there is another door",
        "it grows when you sleep",
        "counted: 0",
        "still warm"
    };

    // ----- PLANK WORLD EVENT -----

    /** The dimension ID used for the Plank World. */
    public static final String PLANK_WORLD_ID = "plank_world";

    /** How often (in ticks) the system rolls to send a player to Plank World.
     *  100 ticks = 5 seconds. */
    public static final int NOCLIP_CHECK_INTERVAL_TICKS = 100;

    /** Chance (1 in N) that a player gets sent to Plank World each roll. */
    public static final int NOCLIP_CHANCE = 2400;

    /** Half-size of the cleared arena in the Plank World, in blocks from center.
     *  40 means a 80x80 area. */
    public static final int PLANK_WORLD_SPAWN_AREA_RADIUS = 40;

    /** How many plank human figures spawn in the Plank World room. */
    public static final int PLANK_FIGURE_COUNT = 45;

    /** How far away (in blocks) from a player each plank figure is placed.
     *  9 blocks = far enough to feel menacing without being pixel-close. */
    public static final double PLANK_FIGURE_SPAWN_RADIUS = 9.0;

    /** How many ticks a player must keep staring at a plank figure to "press" it once. */
    public static final int PLANK_FIGURE_STARE_TICKS = 200;

    /** Health threshold: if the player's HP drops below this while in the
     *  Plank World, the dimension collapses and they are ejected. */
    public static final double PLANK_WORLD_LOW_HEALTH_THRESHOLD = 6.0;

    /** Minimum distance from the Aberration house that the player is ejected at
     *  when they die in the Plank World. They wake up somewhere far away. */
    public static final int PLANK_WORLD_RETURN_MIN_RADIUS = 100;

    /** Maximum distance from the Aberration house for the ejection teleport. */
    public static final int PLANK_WORLD_RETURN_MAX_RADIUS = 400;

    // ----- PLANK FIGURE MOB STATS -----

    /** The plank figure's maximum health. */
    public static final double PLANK_FIGURE_MAX_HEALTH = 20.0;

    /** The plank figure's attack damage. */
    public static final double PLANK_FIGURE_ATTACK_DAMAGE = 4.0;

    /** The plank figure's movement speed. */
    public static final double PLANK_FIGURE_MOVEMENT_SPEED = 0.25;

    // PLANK FIGURE TAME MECHANIC 

    /** How many Spruce Planks the player must give to a plank figure
     *  to tame it into a companion.
     *  64 planks = one full stack, so it costs the player real wood. */
    public static final int PLANK_FIGURE_TAME_PLANK_COUNT = 64;

    /** How often (in ticks) a tamed plank figure rolls for an action.
     *  100 ticks = 5 seconds. */
    public static final int PLANK_FIGURE_TAMED_ACTION_INTERVAL_TICKS = 100;

    /** Chance (1 in N) each check interval that a tamed plank figure does an action. */
    public static final int PLANK_FIGURE_TAMED_ACTION_CHANCE = 4;
}
