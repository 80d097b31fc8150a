package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A course's share settings, read with its price strategy; the app reads none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareConfig implements Serializable {
}
