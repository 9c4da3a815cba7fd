/*
 * Declares an empty public class with no fields or methods.
 */
package com.hx.o2o.module.sample;

public class SampleSrc
{
}
