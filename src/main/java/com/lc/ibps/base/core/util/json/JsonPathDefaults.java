/*
 * Supplies process-wide JsonPath defaults: a json-smart provider in permissive mode, the matching
 * mapping provider, and the option that reads a missing leaf as null. As a Spring component, the
 * bean installs itself after construction, so JsonPath calls made before it exists use the
 * library's built-in defaults.
 */
package com.lc.ibps.base.core.util.json;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.PostConstruct;

import net.minidev.json.JSONValue;
import net.minidev.json.parser.JSONParser;

import org.springframework.stereotype.Component;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.JsonProvider;
import com.jayway.jsonpath.spi.json.JsonSmartJsonProvider;
import com.jayway.jsonpath.spi.mapper.JsonSmartMappingProvider;
import com.jayway.jsonpath.spi.mapper.MappingProvider;

/**
 * JsonPath的缺省配置：解析为net.minidev的JSONObject/JSONArray，缺失的叶子路径读为null
 */
@Component
public class JsonPathDefaults implements Configuration.Defaults {

	private final JsonProvider jsonProvider = new JsonSmartJsonProvider(JSONParser.MODE_PERMISSIVE, JSONValue.defaultReader.DEFAULT);

	private final MappingProvider mappingProvider = new JsonSmartMappingProvider();

	@PostConstruct
	public void install() {
		Configuration.setDefaults(this);
	}

	@Override
	public JsonProvider jsonProvider() {
		return jsonProvider;
	}

	@Override
	public Set<Option> options() {
		// Each call returns a new set, so a caller that changes it does not alter later defaults.
		return EnumSet.of(Option.DEFAULT_PATH_LEAF_TO_NULL);
	}

	@Override
	public MappingProvider mappingProvider() {
		return mappingProvider;
	}
}
