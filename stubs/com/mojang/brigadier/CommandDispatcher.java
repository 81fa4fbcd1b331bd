// Stand-in for Mojang's brigadier (not served by any registry here): parses typed commands
// against the registered node tree, runs them and offers completions.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = walk(root, new StringReader(input), context, found -> found.command != null);
        if (node == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(context);
    }

    /** The completions for the last word of a partial input. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Unlike brigadier, which completes a ParseResults and returns a future of Suggestions,
        // this stub takes the raw input and the source and returns a plain list, completing only
        // the word after the last space.
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = start == 0 ? root
                : walk(root, new StringReader(input.substring(0, start - 1)), context, found -> true);
        List<String> result = new ArrayList<>();
        if (node == null) {
            return result;
        }
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null && child.name.startsWith(input.substring(start))) {
                result.add(child.name);
            } else if (child.suggestions != null) {
                result.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
        }
        return result;
    }

    /** The first node, depth first, where the input ends and that {@code done} accepts. */
    private ArgumentBuilder<S> walk(ArgumentBuilder<S> node, StringReader reader, CommandContext<S> context,
                                    Predicate<ArgumentBuilder<S>> done) {
        if (!reader.canRead()) {
            return done.test(node) ? node : null;
        }
        if (node != root) {
            reader.skip();
        }
        int start = reader.getCursor();
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            reader.setCursor(start);
            try {
                if (child.type == null) {
                    if (!reader.readUnquotedString().equals(child.name)) {
                        continue;
                    }
                } else {
                    context.put(child.name, child.type.parse(reader));
                }
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (reader.canRead() && reader.peek() != ' ') {
                continue;
            }
            ArgumentBuilder<S> found = walk(child, reader, context, done);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
