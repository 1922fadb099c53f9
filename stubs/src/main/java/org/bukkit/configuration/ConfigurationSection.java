// Stand-in for the Bukkit 1.12 server API (stubs/): a section of a YAML file, reached by '.' paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
	
	private final Map<String, Object> map = new LinkedHashMap<>();
	
	/**
	 * deep is ignored here, so only this section's own keys come back, while Bukkit with true also
	 * lists nested paths such as 'a.b'.
	 */
	public Set<String> getKeys(boolean deep)
	{
		return new LinkedHashSet<>(map.keySet());
	}
	
	public boolean contains(String path)
	{
		return get(path) != null;
	}
	
	public Object get(String path)
	{
		int dot = path.lastIndexOf('.');
		ConfigurationSection section = dot < 0 ? this : section(path.substring(0, dot), false);
		return section == null ? null : section.map.get(path.substring(dot + 1));
	}
	
	public void set(String path, Object value)
	{
		int dot = path.lastIndexOf('.');
		ConfigurationSection section = dot < 0 ? this : section(path.substring(0, dot), value != null);
		if(section != null && value == null)
		{
			section.map.remove(path.substring(dot + 1));
		}else if(section != null)
		{
			section.map.put(path.substring(dot + 1), value);
		}
	}
	
	public ConfigurationSection getConfigurationSection(String path)
	{
		return section(path, false);
	}
	
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}
	
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List)
		{
			for(Object item : (List<?>) value)
			{
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
	
	private ConfigurationSection section(String path, boolean create)
	{
		ConfigurationSection section = this;
		for(String key : path.split("\\."))
		{
			Object child = section.map.get(key);
			if(!(child instanceof ConfigurationSection))
			{
				if(!create)
				{
					return null;
				}
				child = new ConfigurationSection();
				section.map.put(key, child);
			}
			section = (ConfigurationSection) child;
		}
		return section;
	}
	
	protected void load(Map<?, ?> values)
	{
		for(Map.Entry<?, ?> entry : values.entrySet())
		{
			Object value = entry.getValue();
			if(value instanceof Map)
			{
				ConfigurationSection section = new ConfigurationSection();
				section.load((Map<?, ?>) value);
				value = section;
			}
			map.put(String.valueOf(entry.getKey()), value);
		}
	}
	
	protected Map<String, Object> toMap()
	{
		Map<String, Object> values = new LinkedHashMap<>();
		for(Map.Entry<String, Object> entry : map.entrySet())
		{
			Object value = entry.getValue();
			values.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return values;
	}
}
