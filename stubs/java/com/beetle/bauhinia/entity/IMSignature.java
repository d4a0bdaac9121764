// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): JSON model of the IM sign-in signature.
// No caller reads a field yet; fields come with the code that reads them.
package com.beetle.bauhinia.entity;

public class IMSignature {
}
