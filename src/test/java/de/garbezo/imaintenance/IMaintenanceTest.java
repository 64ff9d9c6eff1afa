package de.garbezo.imaintenance;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, as its console and players would. */
class IMaintenanceTest {
    /**
     * Relative to the working directory, as is the plugins/<name> data folder StandInServer.load
     * gives the plug-in.
     */
    private static final File CONFIG = new File("plugins/IMaintenance/iconfig.yml");
    /**
     * The default Prefix "&b&lIMaintenance &7| " with each & code turned into §.
     */
    private static final String PREFIX = "§b§lIMaintenance §7| ";
    private static final String ON = PREFIX + "§7You have §bsuccessfully §7activated the maintenance!\n";
    private static final String OFF = PREFIX + "§7You have §bsuccessfully §7deactivated the maintenance!\n";
    private static final String USAGE = PREFIX + "§7Please use /im §bon §7or §boff §7to switch maintenance on or off!\n";
    private static final String RELOADED = PREFIX + "§7The config has been reloaded!\n";
    private static final String NO_RIGHTS = PREFIX + "§7You do not have the right to use this command!\n";
    /**
     * Follows a player name, as StandInPlayer.kickPlayer prints it.
     */
    private static final String KICKED = " was kicked: " + PREFIX + "§7The §bMaintenance §7has been §bactivated§7!\n";
    private static final String REFUSED = "§b§lIMaintenance\n§7At the moment we carry out §bmaintenance§7!\n";
    /**
     * The menu line up to the item in slot 4; GREEN or RED completes it.
     */
    private static final String MENU = " sees \"§bIMaintenance\": 4=";
    private static final String GREEN = "GREEN_WOOL \"§7Turn §bMaintenance §7On\"\n";
    private static final String RED = "RED_WOOL \"§7Turn §bMaintenance §7Off\"\n";

    /**
     * Shared by every server a test starts; run resets it before each batch.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /** Starts the server with iconfig.yml holding just these lines. */
    private void start(String... configLines) throws Exception {
        CONFIG.getParentFile().mkdirs();
        // No lines give an empty file, which the stub's loadConfiguration reads as an empty
        // configuration.
        Files.write(CONFIG.toPath(), List.of(configLines));
        // The plug-in keeps its config in a static field, which outlives the server of another test.
        Config.reloadConfig();
        server = new StandInServer(new PrintStream(output, true, UTF_8));
        // load enables the plug-in, so its onEnable runs here, with this server already Bukkit's
        // current one.
        server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
    }

    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.line(line);
        }
        return output.toString(UTF_8);
    }

    private Map<String, Object> saved() throws Exception {
        return new Yaml().load(Files.readString(CONFIG.toPath()));
    }

    @Test
    void startWritesEveryDefaultAndKeepsSetValues() throws Exception {
        start("maintenanceKick: false");
        Map<String, Object> saved = saved();
        assertEquals(17, saved.size());
        // A value set in the file survives the save that adds the defaults.
        assertEquals(false, saved.get("maintenanceKick"));
        assertEquals("&b&lIMaintenance &7| ", saved.get("Prefix"));
    }

    @Test
    void consoleSwitchesMaintenanceOnAndOff() throws Exception {
        start();
        assertEquals(ON + PREFIX + "§7The maintenance is already §bon §7!\n", run("im on", "im on"));
        assertEquals(true, saved().get("maintenance"));
        assertEquals(OFF + PREFIX + "§7The maintenance is already §boff §7!\n", run("im off", "im off"));
        assertEquals(false, saved().get("maintenance"));
        assertEquals(USAGE, run("im"));
    }

    @Test
    void imreloadRereadsTheFile() throws Exception {
        start();
        // Edits the stored message on disk; only after imreload does im on print the edited text.
        Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replace("activated the", "started the"));
        assertEquals(RELOADED + ON.replace("activated", "started"), run("imreload", "im on"));
    }

    @Test
    void playersNeedPermissionsForCommands() throws Exception {
        // With kicking off, im on prints just the reply, though alice and bob lack im.bypass.
        start("maintenanceKick: false");
        run("join alice im.use", "join bob", "join carol im.reload");
        assertEquals("[bob] " + NO_RIGHTS, run("as bob im on"));
        assertEquals(false, saved().get("maintenance"));
        assertEquals("[alice] " + ON + "[alice] " + OFF, run("as alice im on", "as alice im off"));
        assertEquals("[alice] " + NO_RIGHTS + "[carol] " + RELOADED, run("as alice imreload", "as carol imreload"));
    }

    @Test
    void imOnKicksPlayersWithoutBypass() throws Exception {
        start();
        run("join alice im.use", "join bob", "join carol im.bypass");
        // alice lacks im.bypass, so her own command kicks her; kicks follow join order, kept by
        // the LinkedHashMap of online players.
        assertEquals("[alice] " + ON + "alice" + KICKED + "bob" + KICKED, run("as alice im on"));
        assertEquals(1, server.getOnlinePlayers().size());
    }

    @Test
    void maintenanceRefusesPlayersWithoutBypass() throws Exception {
        start("maintenance: true");
        // dave is refused at login, so no joined line and no place online.
        assertEquals("dave could not join: " + REFUSED + "erin joined\n", run("join dave", "join erin im.bypass"));
        start("maintenanceKick: false");
        run("join bob", "im on");
        output.reset();
        // Bob is still online because kicking was off; calling the join event by hand checks that
        // the join listener itself kicks him during maintenance.
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(server.getOnlinePlayers().iterator().next()));
        assertEquals("bob was kicked: " + REFUSED, output.toString(UTF_8));
    }

    @Test
    void imOpensTheMenuOrAnswersTheUsage() throws Exception {
        start();
        // im.bypass keeps alice online when the console turns maintenance on.
        run("join alice im.use im.bypass");
        assertEquals("alice" + MENU + GREEN, run("as alice im"));
        run("im on");
        assertEquals("alice" + MENU + RED, run("as alice im"));
        start("maintenanceGUI: false");
        run("join alice im.use");
        assertEquals("[alice] " + USAGE, run("as alice im"));
    }

    @Test
    void menuClicksSwitchMaintenance() throws Exception {
        start();
        run("join alice im.use im.bypass", "join bob", "give alice GREEN_WOOL", "as alice im");
        // A click away from slot 4 leaves maintenance off, despite the green wool given to alice.
        assertEquals("alice" + MENU + GREEN, run("click alice 9"));
        // Switching on kicks bob before the menu is drawn again with red wool.
        assertEquals("bob" + KICKED + "alice" + MENU + RED, run("click alice 4"));
        assertEquals(true, saved().get("maintenance"));
        // Slot 0 is empty in the menu, so nothing switches.
        assertEquals("alice" + MENU + RED, run("click alice 0"));
        assertEquals(true, saved().get("maintenance"));
        assertEquals("alice" + MENU + GREEN, run("click alice 4"));
        assertEquals(false, saved().get("maintenance"));
    }
}
