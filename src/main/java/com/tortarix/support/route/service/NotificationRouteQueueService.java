package com.tortarix.support.route.service;

/**
 * 用于处理来自消息推送的Action
 */
public class NotificationRouteQueueService extends RouteQueueService {
}
