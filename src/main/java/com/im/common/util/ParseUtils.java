package com.im.common.util;

import com.im.text.TagValueParser;

/**
 * The tree's value parsers (parseBooleanFlag, parseIntOrZero, ...) live in TagValueParser; this
 * name reaches them too.
 */
public class ParseUtils extends TagValueParser
{
}
