package com.o2o.api.service.crawler;

/**
 * 爬虫
 */
public interface CrawlerServiceApi {

    // 爬取首页知识接口
    public void crawlerHomeKnowledge();
}
