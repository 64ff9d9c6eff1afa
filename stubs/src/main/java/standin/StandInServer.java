// Stand-in server for the Bukkit server API, not a Minecraft server: it loads plugins/*.jar and
// takes console lines (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The server, its plug-in manager and its console sender in one. */
public class StandInServer implements Server, PluginManager, CommandSender {
    /**
     * Receives all console text, player messages, kicks, join lines and menu drawings.
     */
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    /**
     * One table for all plug-ins: a later plug-in declaring the same name replaces the earlier
     * entry.
     */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Keyed by name in join order; a repeated name replaces the player but keeps its first
     * position.
     */
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();

    public StandInServer(PrintStream out) {
        this.out = out;
        // Each new server replaces the previous one in Bukkit, so plug-in calls through Bukkit
        // reach the newest.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        // listFiles gives null when the plugins folder is missing, which the loop treats as no
        // jars.
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            // The parent is this class's loader, so plug-in code links against the server's own
            // org.bukkit classes.
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            // findResource looks only in this jar, so each plug-in's own plugin.yml is read.
            server.load(loader.findResource("plugin.yml"), loader);
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = console.readLine();
        } while (line != null && server.line(line));
        server.plugins.forEach(plugin -> plugin.setEnabled(false));
        // bStats leaves a thread running.
        System.exit(0);
    }

    /** Creates the main class that plugin.yml names, hands it its data folder and commands, and enables it. */
    public void load(URL pluginYml, ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = pluginYml.openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> declared = new HashMap<>();
        // Only the keys of the commands section matter; without the section the plug-in gets no
        // commands.
        for (Object name : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            declared.put((String) name, new PluginCommand());
        }
        // The plug-in's map holds the same PluginCommand objects, so executors it sets there serve
        // console lines.
        commands.putAll(declared);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        // For name IMaintenance the data folder is plugins/IMaintenance, relative to the working
        // directory.
        plugin.init(new File("plugins", (String) description.get("name")), declared);
        plugins.add(plugin);
        // enabled starts false, so this call runs onEnable once.
        plugin.setEnabled(true);
    }

    /** Runs one console line; false for stop. */
    public boolean line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "join" -> join(words[1], List.of(words).subList(2, words.length));
            case "as" -> run(online.get(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
            case "give" -> online.get(words[1]).give(new ItemStack(Material.valueOf(words[2])));
            case "click" -> click(online.get(words[1]), Integer.parseInt(words[2]));
            // Any other first word is a command run by the console, which has every permission.
            default -> run(this, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    private void run(CommandSender sender, String name, String[] args) {
        PluginCommand command = commands.get(name);
        if (command == null) {
            out.println("Unknown command");
        } else {
            // The result is dropped, so a false return prints no usage.
            command.execute(sender, name, args);
        }
    }

    private void join(String name, List<String> permissions) {
        StandInPlayer player = new StandInPlayer(name, permissions);
        // Login comes first: any result other than ALLOWED stops the join and prints the kick
        // message instead.
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            out.println(name + " could not join: " + login.getKickMessage());
            return;
        }
        // Online before the join event, so a join listener can kick the player.
        online.put(name, player);
        callEvent(new PlayerJoinEvent(player));
        // A kick in a join listener removed the player, so no joined line follows the kick line.
        if (online.get(name) == player) {
            out.println(name + " joined");
        }
    }

    /** As a real client, the clicked item leaves the slot unless a listener cancelled the click. */
    private void click(StandInPlayer player, int slot) {
        InventoryClickEvent click = new InventoryClickEvent(player.view, slot);
        callEvent(click);
        if (!click.isCancelled()) {
            // Clears the slot in whichever inventory the raw slot lies in: with a 9-slot top, raw
            // slot 12 clears slot 3 of the player's own.
            player.view.getInventory(slot).setItem(player.view.convertSlot(slot), null);
        }
        // Draws the menu after every click, cancelled or not.
        player.show();
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Menu(owner, size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, and a listener registered twice receives each event
        // twice.
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            // getMethods lists only public methods, in no order Java specifies; a handler whose
            // first parameter is Event sees all events.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        // A handler's exception arrives wrapped in InvocationTargetException,
                        // becomes IllegalStateException and stops the remaining handlers.
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    /**
     * A fixed-size inventory; the title is read back only by the view, the holder only through
     * getHolder.
     */
    private static class Menu implements Inventory {
        private final InventoryHolder holder;
        private final ItemStack[] items;
        private final String title;

        Menu(InventoryHolder holder, int size, String title) {
            this.holder = holder;
            this.items = new ItemStack[size];
            this.title = title;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public InventoryHolder getHolder() {
            return holder;
        }
    }

    private class StandInPlayer implements Player {
        private final String name;
        private final List<String> permissions;
        /**
         * The player's own 36 slots, bottom of every view and never drawn by show.
         */
        private final Menu own = new Menu(null, 36, "");
        private InventoryView view;

        StandInPlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public void kickPlayer(String message) {
            // Removes by name, so it drops whichever player holds that name now.
            online.remove(name);
            out.println(name + " was kicked: " + message);
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            // Each open builds a new view: the given inventory on top, own below, raw slots
            // numbered top first.
            view = new InventoryView() {
                @Override
                public Inventory getTopInventory() {
                    return inventory;
                }

                @Override
                public Inventory getBottomInventory() {
                    return own;
                }

                @Override
                public HumanEntity getPlayer() {
                    return StandInPlayer.this;
                }

                @Override
                public String getTitle() {
                    // The cast requires an inventory made by createInventory or a player's own.
                    return ((Menu) inventory).title;
                }
            };
            // Opening prints the menu at once, which is the line the test expects from as alice
            // im.
            show();
            return view;
        }

        /** Puts the item in the first empty slot of the player's own inventory. */
        private void give(ItemStack item) {
            int slot = 0;
            // When all 36 slots are full, slot reaches 36 and getItem throws.
            while (own.getItem(slot) != null) {
                slot++;
            }
            own.setItem(slot, item);
        }

        private void show() {
            // Lists the title, then each filled top slot in order as slot=TYPE "name", e.g. alice
            // sees "§bIMaintenance": 4=GREEN_WOOL "§7Turn §bMaintenance §7On".
            StringBuilder line = new StringBuilder(name + " sees \"" + view.getTitle() + "\":");
            Inventory top = view.getTopInventory();
            for (int slot = 0; slot < top.getSize(); slot++) {
                ItemStack item = top.getItem(slot);
                if (item != null) {
                    // Reads the name from a fresh meta copy, so only names set back through
                    // setItemMeta appear.
                    line.append(" " + slot + "=" + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\"");
                }
            }
            out.println(line);
        }
    }
}
