package fennenia.tasks;

public class FightLimits
{
	public static final int ACID_POOL = 32000;
	public static final int FIREBALL = 1481;
	public static final int ACID_PROJECTILE = 1483;
	public static final int ACID_PHASE_ANIMATION = 7957;
	public static final int FIREBALL_DODGE_DISTANCE = 2;
	public static final int BANK_REGION = 8751;
	public static final int seventh = 13130;
}
