package com.valsavia.stock.bean;

import java.io.Serializable;

/**
 * One news item of NewsList.
 */
public class NewsBean implements Serializable {
}
