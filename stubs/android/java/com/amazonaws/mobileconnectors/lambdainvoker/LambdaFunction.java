// Stand-in for the AWS Lambda invoker (a service that can't be had here): marks an interface method that
// invokes the Lambda function of functionName, or of the method's own name.
package com.amazonaws.mobileconnectors.lambdainvoker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LambdaFunction {
    String functionName() default "";
}
