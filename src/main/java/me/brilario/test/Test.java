/*
 * Lets each player store up to three home locations and teleport back to them through a small
 * chest-style menu. Each home slot lives in its own YAML file in the plugin data folder, under
 * keys built from a slot prefix ("home", "home2", "home3") plus the player name. /sethouse writes
 * a slot, /housegui handles reset, reload, help, gadget and delhome, and a compass named green
 * "Homes" opens the menu. In the menu, clicks are cancelled and the clicked item's material picks
 * which file to read before teleporting. Every handler reloads its YAML file from disk, so no
 * configuration object is kept between calls.
 */
package me.brilario.test;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Test extends JavaPlugin implements Listener{
	
	/**
	 * Keyed by player name and holding the location from the last /sethouse for that slot;
	 * onCommand reads the entry back at once to build the saved values, and no other shown code
	 * reads these maps.
	 */
	HashMap<String, Location> home = new HashMap<String, Location>();
	HashMap<String, Location> home2 = new HashMap<String, Location>();
	HashMap<String, Location> home3 = new HashMap<String, Location>();
	
	@Override
	public void onEnable() {
		this.getLogger().info("The test plugin has been enabled.");
		// Without this registration none of onInventoryClick, onPlayerJoin or onPlayerInteract
		// would be called, and the compass and menu would do nothing.
		this.getServer().getPluginManager().registerEvents(this, this);
		
		File homes3 = new File(this.getDataFolder() + File.separator + "homes3.yml");
		File homes2 = new File(this.getDataFolder() + File.separator + "homes2.yml");
		File homes = new File(this.getDataFolder() + File.separator + "homes.yml");
		// A missing file loads as an empty configuration, so the saves below write an empty file
		// for each slot the first time the plugin starts.
		YamlConfiguration c = YamlConfiguration.loadConfiguration(homes);
		YamlConfiguration c2 = YamlConfiguration.loadConfiguration(homes2);
		YamlConfiguration c3 = YamlConfiguration.loadConfiguration(homes3);
		 
	    try {
	        // save the files so they exist on disk
	        c.save(homes);
	        c2.save(homes2);
	        c3.save(homes3);
	         
	    } catch (IOException e) {

	        // Something went wrong while saving.
	        
	        this.getLogger().severe("Failed to create main.yml");
	        this.getLogger().severe("Disabling plugin..");
	        // All three saves share one try, so the first failing save skips the rest and the
	        // plugin disables itself.
	        this.getPluginLoader().disablePlugin(this);
	    }

	}
	
	@Override
	public void onDisable() {
		this.getLogger().info("The test plugin has been disabled.");
		
		File homes3 = new File(this.getDataFolder() + File.separator + "homes3.yml");
		File homes2 = new File(this.getDataFolder() + File.separator + "homes2.yml");
		File homes = new File(this.getDataFolder() + File.separator + "homes.yml");
		// Loads each file and writes it back as read; homes are already saved when /sethouse runs,
		// so nothing held in memory is written here.
		YamlConfiguration c = YamlConfiguration.loadConfiguration(homes);
		YamlConfiguration c2 = YamlConfiguration.loadConfiguration(homes2);
		YamlConfiguration c3 = YamlConfiguration.loadConfiguration(homes3);
		 
	    try {
	        // save the files so they exist on disk
	        c.save(homes);
	        c2.save(homes2);
	        c3.save(homes3);
	         
	    } catch (IOException e) {

	        // Something went wrong while saving.
	        
	        this.getLogger().severe("Failed to create main.yml");
	        this.getLogger().severe("Disabling plugin..");
	        this.getPluginLoader().disablePlugin(this);
	    }

	}
	
	 /**
	  * Builds a fresh nine-slot menu on each call; onInventoryClick recognises it only by this
	  * title with colours stripped, and picks a home by the material of the clicked button.
	  */
	 private void openGui(Player player) {
	        // Create a new inventory, with no owner (as this isn't a real inventory), a size of nine, called HouseGUI
	      Inventory inv = Bukkit.createInventory(null, 9, ChatColor.DARK_GREEN + "HouseGUI");

	      // The material is what onInventoryClick switches on, so each button needs a distinct
	      // material; the short damage value only picks the block variant shown.
	      ItemStack homeButton = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 13);
	      ItemMeta homeButtonMeta = homeButton.getItemMeta();
	      
	      ItemStack home2Button = new ItemStack(Material.WOOL, 1, (short) 14);
	      ItemMeta home2ButtonMeta = home2Button.getItemMeta();
	      
	      ItemStack home3Button = new ItemStack(Material.STAINED_GLASS, 1, (short) 5);
	      ItemMeta home3ButtonMeta = home3Button.getItemMeta();
	      
	      homeButtonMeta.setDisplayName(ChatColor.GREEN + "Home");
	      homeButton.setItemMeta(homeButtonMeta);
	      
	      home2ButtonMeta.setDisplayName(ChatColor.AQUA + "Home 2");
	      home2Button.setItemMeta(home2ButtonMeta);
	      
	      home3ButtonMeta.setDisplayName(ChatColor.AQUA + "Home 3");
	      home3Button.setItemMeta(home3ButtonMeta);
	      

	      // Slots 0, 1 and 2 hold the buttons for homes 1, 2 and 3; the other six slots stay
	      // empty.
	      inv.setItem(0, homeButton);
	      
	      inv.setItem(1, home2Button);
	      
	      inv.setItem(2, home3Button);
	        // Finally, open the inventory for the player.

	        player.openInventory(inv);

	    }
	 
	 @EventHandler
	 public void onInventoryClick(InventoryClickEvent event) {
	        Player player = (Player) event.getWhoClicked();
	        
	        // Items in the HouseGUI menu can't be taken out
	        if(ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase(
                    "HouseGUI")){
	            // getInventory gives the view's top inventory, so while the menu is open, clicks
	            // in the player's own inventory below it are cancelled as well.
	            event.setCancelled(true);
	        } else {
	            return;
	        }
	        
	        // Clicking outside the window gives a null current item; returning here keeps the
	        // switch from dereferencing it.
	        if(event.getCurrentItem() == null) {
	            return;
	        }
	        	
	        // The match is by material alone, so a wool item clicked anywhere in this view also
	        // selects home 2; any other material falls to default and does nothing.
	        switch (event.getCurrentItem().getType()) {
	        
	        case STAINED_GLASS_PANE:
	        	File homes = new File(this.getDataFolder() + File.separator + "homes.yml");
	        	YamlConfiguration c = YamlConfiguration.loadConfiguration(homes);
	        	// Keys join the prefix and the name, e.g. player Steve gives "homeSteve.world";
	        	// only the world key is checked, and absent x, y or z read as 0 from getInt.
	        	if (c.contains("home" + player.getName() + (".world"))) {
	        	
	        	// The world is looked up by the stored name, so it must be loaded on this server
	        	// under that same name.
	        	World world = getServer().getWorld(c.getString("home" + player.getName() + (".world")));
	             int x = c.getInt("home" + player.getName() + (".x"));
	             int y = c.getInt("home" + player.getName() + (".y"));
	             int z = c.getInt("home" + player.getName() + (".z"));
	             double yaw = c.getDouble("home" + player.getName() + (".yaw"));
	             double pitch = c.getDouble("home" + player.getName() + (".pitch"));
	             c.get("home" + player.getName() + (".world"), world);
	             c.get("home" + player.getName() + (".x"), x);
	             c.get("home" + player.getName() + (".y"), y);
	             c.get("home" + player.getName() + (".z"), z);
	             c.get("home" + player.getName() + (".yaw"), yaw);
	             c.get("home" + player.getName() + (".pitch"), pitch);

	             // Built from the stored whole-block coordinates, e.g. x = 10 puts the player at
	             // 10.0, the block's corner.
	             Location l = new Location(world, x, y, z);
	             player.teleport(l);
	             player.sendMessage(ChatColor.DARK_GREEN + "Teleported to home.");
	             // The menu closes only after a successful teleport; on a missing home it stays
	             // open with the error message.
	             player.closeInventory();
	        	
	        	break;
	        	} else {
	        		// Sent when homes.yml has no world entry for this player under the "home"
	        		// prefix.
	        		player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "You don't have a house set on ID " + "<1>");
	        	}
	        	break;
	        	
	        // Same flow as home 1, reading homes2.yml with the "home2" prefix.
	        case WOOL:
	        	 File homes2 = new File(this.getDataFolder() + File.separator + "homes2.yml");
		         YamlConfiguration c2 = YamlConfiguration.loadConfiguration(homes2);
		         if (c2.contains("home2" + player.getName() + (".world"))) {
		        	 World world2 = getServer().getWorld(c2.getString("home2" + player.getName() + (".world")));
		             int x2 = c2.getInt("home2" + player.getName() + (".x"));
		             int y2 = c2.getInt("home2" + player.getName() + (".y"));
		             int z2 = c2.getInt("home2" + player.getName() + (".z"));
		             double yaw2 = c2.getDouble("home2" + player.getName() + (".yaw"));
		             double pitch2 = c2.getDouble("home2" + player.getName() + (".pitch"));
		             Location l2 = new Location(world2, x2, y2, z2);
		             c2.get("home2" + player.getName() + (".world"), world2);
		             c2.get("home2" + player.getName() + (".x"), x2);
		             c2.get("home2" + player.getName() + (".y"), y2);
		             c2.get("home2" + player.getName() + (".z"), z2);
		             c2.get("home2" + player.getName() + (".yaw"), yaw2);
		             c2.get("home2" + player.getName() + (".pitch"), pitch2);
		             player.teleport(l2);
		          
		             player.sendMessage(ChatColor.DARK_GREEN + "Teleported to home 2.");
		             player.closeInventory();
	        	
	        	break;
		         } else {
		        	 player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "You don't have a house set on ID " + "<2>");
		         }
		         break;
	        // Same flow again, reading homes3.yml with the "home3" prefix.
	        case STAINED_GLASS:
	        	  File homes3 = new File(this.getDataFolder() + File.separator + "homes3.yml");
		          YamlConfiguration c3 = YamlConfiguration.loadConfiguration(homes3);
		          if (c3.contains("home3" + player.getName() + (".world"))) {
		          World world3 = getServer().getWorld(c3.getString("home3" + player.getName() + (".world")));
		             int x3 = c3.getInt("home3" + player.getName() + (".x"));
		             int y3 = c3.getInt("home3" + player.getName() + (".y"));
		             int z3 = c3.getInt("home3" + player.getName() + (".z"));
		             double yaw3 = c3.getDouble("home3" + player.getName() + (".yaw"));
		             double pitch3 = c3.getDouble("home3" + player.getName() + (".pitch"));
		             Location l3 = new Location(world3, x3, y3, z3);
		             c3.get("home3" + player.getName() + (".world"), world3);
		             c3.get("home3" + player.getName() + (".x"), x3);
		             c3.get("home3" + player.getName() + (".y"), y3);
		             c3.get("home3" + player.getName() + (".z"), z3);
		             c3.get("home3" + player.getName() + (".yaw"), yaw3);
		             c3.get("home3" + player.getName() + (".pitch"), pitch3);
		             player.teleport(l3);
		          
		             player.sendMessage(ChatColor.DARK_GREEN + "Teleported to home 3.");
		             player.closeInventory();
	        	
	        	break;
		          } else {
		        	  player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "You don't have a house set on ID " + "<3>");
		          }
		          break;
		   
		   // Any other material clicked in the menu view is ignored, though the click was already
		   // cancelled above.
		   default:
		          break;
	  }
}
	 
	 @EventHandler
	 public void onPlayerJoin(PlayerJoinEvent event) {
		 
		 // Same name and colour as the gadget, so onPlayerInteract opens the menu for either
		 // compass.
		 ItemStack join = new ItemStack(Material.COMPASS);
		 ItemMeta joinMeta = join.getItemMeta();
		 
		 joinMeta.setDisplayName(ChatColor.GREEN + "Homes");
		 joinMeta.setLore(null);
		 
		 join.setItemMeta(joinMeta);
		 
		 // Any compass already in the inventory, named or not, stops the join gift, so rejoining
		 // does not stack copies.
		 if(!(event.getPlayer().getInventory().contains(Material.COMPASS))) {
         	 if(join.getType() == Material.COMPASS) {
         		 if(join.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Homes")) {
         		event.getPlayer().getInventory().addItem(new ItemStack(join));
         	 }
                   }
           }
	 }
		
		 
		/**
		 * Serves both /housegui and /sethouse by command name; it always returns true, so Bukkit
		 * never prints a usage message for either.
		 */
		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			
			if(cmd.getName().equalsIgnoreCase("housegui")) {
				
				if(args.length > 0) {
					
			
				// Compared case-sensitively, unlike the other subcommands: "RESET" misses here,
				// matches none of the other branches, and gets "Wrong command!".
				if(args[0].equals("reset")) {
					
				
					// A sender without the permission gets no reply at all.
					if(sender.hasPermission("housegui.reset")) {
					
					File homes = new File(this.getDataFolder() + File.separator + "homes.yml");
					File homes2 = new File(this.getDataFolder() + File.separator + "homes2.yml");
					File homes3 = new File(this.getDataFolder() + File.separator + "homes3.yml");
					 
					sender.sendMessage(ChatColor.RED + "Initiating reset..");
					// Removing the files wipes every player's homes in all three slots at once;
					// since each handler reloads from disk, later reads see empty configurations.
					homes.delete();
					homes2.delete();
					homes3.delete();
					sender.sendMessage(ChatColor.GREEN + "Configs reset!");
					
				}
					
				} else if(args[0].equalsIgnoreCase("reload")) {
					
					
					
					if(sender.hasPermission("housegui.reload")) {
					
				    // Reloads the config.yml of the plugin registered under this name; the homes
				    // files are unaffected because they are read fresh on each use.
				    Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("HomeGUI");
				
				    plugin.reloadConfig();
					
					sender.sendMessage(ChatColor.GREEN + "HouseGUI reloaded!");
					
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permissions to do that!");
					}
					
				} else if(args[0].equalsIgnoreCase("help")) {
					
				
					sender.sendMessage(ChatColor.DARK_GREEN + "HouseGUI Commands:");
					sender.sendMessage(ChatColor.GREEN + "/sethouse <number> : Sets your house to that location.");
					sender.sendMessage(ChatColor.GREEN + "/houseGUI reset : Resets all the configs." + ChatColor.RED + "(BEWARE WHEN USING!)");
					sender.sendMessage(ChatColor.GREEN + "/houseGUI reload : Reloads the config. ");
					sender.sendMessage(ChatColor.GREEN +"/houseGUI help : This.");
					sender.sendMessage(ChatColor.GREEN +"/houseGUI gadget : Receive the gadget to go to your home.");
					sender.sendMessage(ChatColor.GREEN +"/houseGUI delhome <id> : Deletes the house set to the given ID.");
					
				} else if(args[0].equalsIgnoreCase("gadget")) {
					
					// Only a player can carry the gadget, so other senders get no reply.
					if(sender instanceof Player) {
					// Other senders such as the console get no reply.
					Player player = (Player) sender;
					
					 // Unlike the join gift, this is given without checking for an existing
					 // compass, so a player can collect several.
					 ItemStack gadget = new ItemStack(Material.COMPASS);
					 ItemMeta gadgetMeta = gadget.getItemMeta();
					 
					 gadgetMeta.setDisplayName(ChatColor.GREEN + "Homes");
					 
					 gadget.setItemMeta(gadgetMeta);
					 
					 player.getInventory().addItem(gadget);
					}
					
				} else if(args[0].equalsIgnoreCase("delhome")) {
					
					// Homes belong to players, so other senders get no reply.
					if(sender instanceof Player) {
					Player player = (Player) sender;
					
					// Input such as "/housegui delhome" with no id stops here.
					if(args.length < 2) {
						sender.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "Not enough arguments!");
					} else if(args[1].equalsIgnoreCase("1")) {
						File homes = new File(this.getDataFolder() + File.separator + "homes.yml");
						YamlConfiguration c = YamlConfiguration.loadConfiguration(homes);
						
						// Only the world key decides whether a home exists, the same test the menu
						// uses.
						if (c.contains("home" + player.getName() + (".world"))) {
						
				        	World world = getServer().getWorld(c.getString("home" + player.getName() + (".world")));
				             int x = c.getInt("home" + player.getName() + (".x"));
				             int y = c.getInt("home" + player.getName() + (".y"));
				             int z = c.getInt("home" + player.getName() + (".z"));
				             double yaw = c.getDouble("home" + player.getName() + (".yaw"));
				             double pitch = c.getDouble("home" + player.getName() + (".pitch"));
				             
				             
				             c.get("home" + player.getName() + (".world"), world);
				             c.get("home" + player.getName() + (".x"), x);
				             c.get("home" + player.getName() + (".y"), y);
				             c.get("home" + player.getName() + (".z"), z);
				             c.get("home" + player.getName() + (".yaw"), yaw);
				             c.get("home" + player.getName() + (".pitch"), pitch);
				             
				             // Setting a path to null removes it from the configuration, so these
				             // lines clear each stored value for this player.
				             c.set("home" + player.getName() + (".world"), null);
				             c.set("home" + player.getName() + (".x"), null);
				             c.set("home" + player.getName() + (".y"), null);
				             c.set("home" + player.getName() + (".z"), null);
				             c.set("home" + player.getName() + (".yaw"), null);
				             c.set("home" + player.getName() + (".pitch"), null);
				             // Also clears a top-level key equal to the player name.
				             c.set("" + player.getName(), null);
				        	 // For Steve, the paths above are children of section "homeSteve";
				        	 // clearing them leaves an empty "homeSteve" map, which this removes
				        	 // too.
				        	 c.set("home" + player.getName(), null);
				        	 
				        	 // The success message goes out before the save, so it appears even if
				        	 // the save below fails.
				        	 player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_GREEN + "Home deleted succesfully.");
				        	 
				             // A failed save is only printed to the console; the in-memory removal
				             // is lost and the home stays on disk.
				             try {
								c.save(homes);
							} catch (IOException e) {
								e.printStackTrace();
							}
				             
						} else {
							player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "You don't have a house set on ID " + "<1>");
						}
					} else if(args[1].equalsIgnoreCase("2")) {
						 File homes2 = new File(this.getDataFolder() + File.separator + "homes2.yml");
				         YamlConfiguration c2 = YamlConfiguration.loadConfiguration(homes2);
				         
				         if (c2.contains("home2" + player.getName() + (".world"))) {
					         World world2 = getServer().getWorld(c2.getString("home2" + player.getName() + (".world")));
					             int x2 = c2.getInt("home2" + player.getName() + (".x"));
					             int y2 = c2.getInt("home2" + player.getName() + (".y"));
					             int z2 = c2.getInt("hom2e" + player.getName() + (".z"));
					             double yaw2 = c2.getDouble("home" + player.getName() + (".yaw"));
					             double pitch2 = c2.getDouble("home" + player.getName() + (".pitch"));
					             c2.get("home2" + player.getName() + (".world"), world2);
					             c2.get("home2" + player.getName() + (".x"), x2);
					             c2.get("home2" + player.getName() + (".y"), y2);
					             c2.get("home2" + player.getName() + (".z"), z2);
					             c2.get("home2" + player.getName() + (".yaw"), yaw2);
					             c2.get("home2" + player.getName() + (".pitch"), pitch2);
					             
					             // Only the child values are cleared, so homes2.yml keeps an empty
					             // section for this player; the menu's world-key test still
					             // reports no house.
					             c2.set("home2" + player.getName() + (".world"), null);
					             c2.set("home2" + player.getName() + (".x"), null);
					             c2.set("home2" + player.getName() + (".y"), null);
					             c2.set("home2" + player.getName() + (".z"), null);
					             c2.set("home2" + player.getName() + (".yaw"), null);
					             c2.set("home2" + player.getName() + (".pitch"), null);
					             
					             try {
				 					c2.save(homes2);
				 				} catch (IOException e) {
				 					e.printStackTrace();
				 				}
					             
					             // Sent after the save attempt, whether or not it succeeded.
					             player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_GREEN + "Home deleted succesfully.");
					             
				         } else {
				   			player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "You don't have a house set on ID " + "<2>");
					} 
					} else if(args[1].equalsIgnoreCase("3")) {
						
						File homes3 = new File(this.getDataFolder() + File.separator + "homes3.yml");
				         YamlConfiguration c3 = YamlConfiguration.loadConfiguration(homes3);
				         
				         if (c3.contains("home3" + player.getName() + (".world"))) {
					         World world3 = getServer().getWorld(c3.getString("home3" + player.getName() + (".world")));
					             int x3 = c3.getInt("home3" + player.getName() + (".x"));
					             int y3 = c3.getInt("home3" + player.getName() + (".y"));
					             int z3 = c3.getInt("hom3e" + player.getName() + (".z"));
					             double yaw3 = c3.getDouble("home" + player.getName() + (".yaw"));
					             double pitch3 = c3.getDouble("home" + player.getName() + (".pitch"));
					             c3.get("home3" + player.getName() + (".world"), world3);
					             c3.get("home3" + player.getName() + (".x"), x3);
					             c3.get("home3" + player.getName() + (".y"), y3);
					             c3.get("home3" + player.getName() + (".z"), z3);
					             c3.get("home3" + player.getName() + (".yaw"), yaw3);
					             c3.get("home3" + player.getName() + (".pitch"), pitch3);
					             
					             // As with slot 2, the child values go but the empty section stays
					             // in homes3.yml.
					             c3.set("home3" + player.getName() + (".world"), null);
					             c3.set("home3" + player.getName() + (".x"), null);
					             c3.set("home3" + player.getName() + (".y"), null);
					             c3.set("home3" + player.getName() + (".z"), null);
					             c3.set("home3" + player.getName() + (".yaw"), null);
					             c3.set("home3" + player.getName() + (".pitch"), null);
					             
					             try {
				 					c3.save(homes3);
				 				} catch (IOException e) {
				 					e.printStackTrace();
				 				}
					             
					             player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_GREEN + "Home deleted succesfully.");
					             
				         } else {
				   			player.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "You don't have a house set on ID " + "<3>");
					} 
						
					} else {
						// Reached for an id other than 1, 2 or 3, e.g. "/housegui delhome 4".
						sender.sendMessage(ChatColor.GREEN + "[HouseGui]" + ChatColor.DARK_RED + " You don't have a home set there!");
					}
					
					}
				} else {
					// Reached for any first argument that matches none of the subcommands above.
					sender.sendMessage(ChatColor.RED + "Wrong command! Use /housegui help.");
				}
			
				} else {
					// /housegui with no arguments lands here.
					sender.sendMessage(ChatColor.GREEN + "[HouseGUI] " + ChatColor.DARK_RED + "Not enough arguments!");
				}
			
			} else if(cmd.getName().equalsIgnoreCase("sethouse")) {
					
					// Non-player senders get no reply, and neither do players who give no id or an
					// id other than 1, 2 or 3.
					if(sender instanceof Player) {
				
					Player player = (Player) sender;
					
					if(args.length > 0) {
						
					
					if(args[0].equalsIgnoreCase("1")) {
					
					File homes = new File(this.getDataFolder() + File.separator + "homes.yml");
					YamlConfiguration c = YamlConfiguration.loadConfiguration(homes);
					// The location is stored in the slot's map and read straight back to build the
					// saved values.
					home.put(player.getName(), player.getLocation());
					String world = home.get(player.getName()).getWorld().getName();
					// getBlockX floors the exact coordinate, e.g. x = -3.7 becomes -4, so the
					// saved home is the block the player stands in.
					int x = home.get(player.getName()).getBlockX();
					int y = home.get(player.getName()).getBlockY();
					int z = home.get(player.getName()).getBlockZ();
					// Yaw and pitch are floats widened to double, and they are saved as doubles.
					double yaw = home.get(player.getName()).getYaw();
					double pitch = home.get(player.getName()).getPitch();
				
					 // The file was loaded first, so other players' entries stay and only this
					 // player's keys are overwritten.
					 c.set("home" + player.getName() + (".world"), world);
			         c.set("home" + player.getName() + (".x"), x);
			         c.set("home" + player.getName() + (".y"), y);
			         c.set("home" + player.getName() + (".z"), z);
			         c.set("home" + player.getName() + (".yaw"), yaw);
			         c.set("home" + player.getName() + (".pitch"), pitch);
			         
			         try {
						// On failure the stack trace goes to the console, yet the success title
						// below is still shown.
						c.save(homes);
					} catch (IOException e) {
						e.printStackTrace();
					}
			         
			       
			         // The two-string sendTitle shows the first string as the title and the second
			         // as the subtitle.
			         player.sendTitle(ChatColor.GOLD + "Set: Home 1", ChatColor.GREEN + "Succesful!");
					} else if(args[0].equals("2")) {
					
						 File homes2 = new File(this.getDataFolder() + File.separator + "homes2.yml");
						 YamlConfiguration c2 = YamlConfiguration.loadConfiguration(homes2);
						 // Same steps as slot 1, written to homes2.yml under the "home2" prefix.
						 home2.put(player.getName(), player.getLocation());
						 String world2 = home2.get(player.getName()).getWorld().getName();
						 int x2 = home2.get(player.getName()).getBlockX();
						 int y2 = home2.get(player.getName()).getBlockY();
						 int z2 = home2.get(player.getName()).getBlockZ();
						 double yaw2 = home2.get(player.getName()).getYaw();
						 double pitch2 = home2.get(player.getName()).getPitch();
						
						 c2.set("home2" + player.getName() + (".world"), world2);
						 c2.set("home2" + player.getName() + (".x"), x2);
						 c2.set("home2" + player.getName() + (".y"), y2);
						 c2.set("home2" + player.getName() + (".z"), z2);
						 c2.set("home2" + player.getName() + (".yaw"), yaw2);
						 c2.set("home2" + player.getName() + (".pitch"), pitch2);
					         
					         try {
								c2.save(homes2);
							} catch (IOException e) {
								e.printStackTrace();
							}
					       
					         player.sendTitle(ChatColor.GOLD+  "Set: Home 2", ChatColor.GREEN + "Succesful!");
					} else if(args[0].equals("3")) {
						
						 File homes3 = new File(this.getDataFolder() + File.separator + "homes3.yml");
						 YamlConfiguration c3 = YamlConfiguration.loadConfiguration(homes3);
						 // Same steps as slot 1, written to homes3.yml under the "home3" prefix.
						 home3.put(player.getName(), player.getLocation());
						 String world3 = home3.get(player.getName()).getWorld().getName();
						 int x3 = home3.get(player.getName()).getBlockX();
						 int y3 = home3.get(player.getName()).getBlockY();
						 int z3 = home3.get(player.getName()).getBlockZ();
						 double yaw3 = home3.get(player.getName()).getYaw();
						 double pitch3 = home3.get(player.getName()).getPitch();
						
						 c3.set("home3" + player.getName() + (".world"), world3);
						 c3.set("home3" + player.getName() + (".x"), x3);
						 c3.set("home3" + player.getName() + (".y"), y3);
						 c3.set("home3" + player.getName() + (".z"), z3);
						 c3.set("home3" + player.getName() + (".yaw"), yaw3);
						 c3.set("home3" + player.getName() + (".pitch"), pitch3);
					         
					         try {
								c3.save(homes3);
							} catch (IOException e) {
								e.printStackTrace();
							}
					       
					         player.sendTitle(ChatColor.GOLD+  "Set: Home 3", ChatColor.GREEN + "Succesful!");
						
					}
					
				} 
				}
					
			} else {
					// Reached for any command name other than the two handled above.
					sender.sendMessage(ChatColor.RED + "Wrong command! Use /housegui help.");
					
			}
			
				return true;
		}
		
		
		 /**
		  * Opens the home menu when a player uses the named compass.
		  */
		 @EventHandler public void onPlayerInteract(PlayerInteractEvent event){ 
				
				        Action a = event.getAction(); 
				        ItemStack is = event.getItem();
				       
				        // Physical actions such as stepping on a pressure plate, and clicks with
				        // an empty hand, never open the menu.
				        if(a == Action.PHYSICAL || is == null || is.getType() == Material.AIR){ return; }
				        if (is.getType() == Material.COMPASS) {
				              // The name must match exactly, colour code included, so a compass
				              // renamed or coloured differently does nothing here.
				              if ((ChatColor.GREEN + "Homes").equals(is.getItemMeta().getDisplayName())) {
				            	
				            	  // The event is not cancelled, so the compass's normal use still
				            	  // goes through; each use builds a new menu.
				            	  openGui(event.getPlayer());
				              }
				            } 
		 }			     
	 
}
