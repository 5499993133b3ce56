package fennenia.tasks;

import gg.normetro.client.Launcher;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Array;
import java.util.List;
import java.util.stream.Collectors;

/** Loads the plug-in into the stand-in host exactly as the start does, from a scenario written as (lenient) JSON. */
final class Host {
    /** Inside the fight instance, the boss awake next to the player. */
    static final String FIGHT = "instanced: true, mapRegions: [9023],"
            + " localPlayer: {worldLocation: {x: 2270, y: 4030, plane: 0}}, skills: {HITPOINTS: 99, PRAYER: 70},"
            + " npcs: [{id: 8058, name: 'Fennenia', interacting: true, size: 5, worldLocation: {x: 2268, y: 4034, plane: 0}}]";

    private Host() {
    }

    static Launcher start(String scenario) {
        Launcher host = new Launcher(Launcher.read(new StringReader(scenario)));
        host.start();
        return host;
    }

    /** A fight scenario: FIGHT plus the given world fields, and the given config. */
    static Launcher fight(String world, String config) {
        // An empty world adds no separator, so the text stays valid JSON; config is pasted in as
        // given.
        return start("{world: {" + FIGHT + (world.isEmpty() ? "" : ", " + world) + "}, config: {" + config + "}}");
    }

    static List<String> actions(Launcher host, String task) {
        // Matches the task name between the bars of an action line such as "tick 1 | Entering
        // fight | walk to (2272, 4049, 0)".
        return host.client.actions.stream().filter(a -> a.contains("| " + task + " |")).collect(Collectors.toList());
    }

    /** An entry of a class's hidden string table, as the running code holds it. */
    static String hidden(Class<?> type, String table, int index) throws ReflectiveOperationException {
        // The field may be private; get(null) needs it static, and Array.get throws on an index
        // past its end.
        Field field = type.getDeclaredField(table);
        field.setAccessible(true);
        return (String) Array.get(field.get(null), index);
    }
}
