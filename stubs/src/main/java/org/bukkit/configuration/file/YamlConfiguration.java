// Stand-in for the Bukkit 1.12 server API (stubs/): a configuration read from YAML by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	
	public static YamlConfiguration loadConfiguration(File file)
	{
		try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			// Malformed YAML throws out of here; Bukkit instead logs it and returns an empty
			// configuration.
			return loadConfiguration(reader);
		}catch(IOException e)
		{
			return new YamlConfiguration();
		}
	}
	
	public static YamlConfiguration loadConfiguration(Reader reader)
	{
		YamlConfiguration config = new YamlConfiguration();
		Object values = new Yaml().load(reader);
		if(values instanceof Map)
		{
			config.load((Map<?, ?>) values);
		}
		return config;
	}
}
