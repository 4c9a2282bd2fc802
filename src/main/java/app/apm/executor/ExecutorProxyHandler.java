/*
 * Serves as the handler of a dynamic proxy around an ExecutorService. Each proxied call first runs
 * on the wrapped executor. Only after it returns normally is the method name and its arguments
 * logged through the owner.
 */
package app.apm.executor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

// Forwards calls to the wrapped executor and logs them when the owner has debugging on.
class ExecutorProxyHandler implements InvocationHandler {
  final ApmExecutor owner;
  final ExecutorService executor;

  ExecutorProxyHandler(ApmExecutor owner, ExecutorService executor) {
    this.owner = owner;
    this.executor = executor;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    Object result;
    try {
      // Reflection wraps anything the executor throws in InvocationTargetException. Rethrowing the
      // cause lets the proxy's caller see the executor's own exception, such as a
      // RejectedExecutionException. It also means a failed call is never logged.
      result = method.invoke(this.executor, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
    if (this.owner.isDebug()) {
      String str = "null";
      if (args != null) {
        Object[] argArray = args;
        int i = args.length;
        for (int j = 0; j < i; j ++) {
          Object arg = argArray[j];
          str = str + arg;
        }
      }
      this.owner.log("call outer-executor " + method.getName() + ", args: " + str);
      if ("submit".equals(method.getName()))
        this.owner.log("call outer-executor " + method.getName() + ", args: " + str);
    }
    return result;
  }
}
