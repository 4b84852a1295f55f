package org.cocos2d.transitions;

/** cocos2d stand-in. */
public class SlideInTTransition {
}
