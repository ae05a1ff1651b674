package app.bridarix.com.e4e.models.channelBook;

import app.bridarix.com.e4e.models.customReport.ParametersList;

/**
 * One parameter of a daily/custom report question (JSON key "parametersList"), e.g. the unit shown
 * next to an answer: the same {id, key, value} as a custom report's parameter.
 */
public class ChannelBookParametersList extends ParametersList {
}
