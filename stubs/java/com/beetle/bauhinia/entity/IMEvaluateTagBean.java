// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): JSON model of a rating tag of a customer-service agent.
// No caller reads a field yet; fields come with the code that reads them.
package com.beetle.bauhinia.entity;

public class IMEvaluateTagBean {
}
