// Stand-in for the host client: the combat style of some weapons by item id (others read as melee).
package com.openosrs.client.util;

import java.util.Map;

public class WeaponMap
{
	public static final Map<Integer, WeaponStyle> StyleMap = Map.of(
			9185, WeaponStyle.RANGE,
			11785, WeaponStyle.RANGE,
			21012, WeaponStyle.RANGE,
			4170, WeaponStyle.MAGIC);
}
